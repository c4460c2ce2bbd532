/*
 * Checks internet reachability in the background and keeps the answer in the static
 * connectedCache. Creating an instance starts a check at once. Exceptions thrown while starting it
 * are printed and swallowed, so construction does not fail on them.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import app.calc.util.CalcHelper;
import app.support.SingletonHolder;
import app.analytics.Analytics;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NetworkChecker {

    public static final SingletonHolder holder = new SingletonHolder();

    public static volatile NetworkChecker instance = null;
    /**
     * Null until the first background check finishes, then the result of the latest one.
     */
    public static Boolean connectedCache = null;
    public NetworkChecker(Context context){
        try{
            checkNetwork(context);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    // Starts the connectivity check as a background job on the default dispatcher
    public final  void checkNetwork(final Context context) {
        Analytics.checkNotNull(context, "context");
        Log.e("Check1","getIsNetworkConnectedToInternetData 0");

        // The check runs in the background; connectedCache holds its answer.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> {
                    connectedCache = CalcHelper.isOnline(context);
                    return Unit.INSTANCE;
                });

        Log.e("Check1","getIsNetworkConnectedToInternetData 3");

    }
}
