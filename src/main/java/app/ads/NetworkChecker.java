package app.ads;

import android.content.Context;
import android.util.Log;

import app.async.BaseJob;
import app.async.DispatcherHolder;
import app.async.StandaloneJob;
import app.contexts.ContextCombiner;
import app.dispatch.BackgroundDispatcher;
import app.execution.EmptyExecutionContext;
import app.execution.ExecutionContext;
import app.support.SingletonHolder;
import app.analytics.Analytics;

public final class NetworkChecker {

    public static final SingletonHolder holder = new SingletonHolder();

    public static volatile NetworkChecker instance = null;
    public static Boolean connectedCache = null;
    /**
     * Any exception from starting the check is printed, not thrown, so construction still
     * completes.
     */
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

        BackgroundDispatcher dispatcher = DispatcherHolder.defaultDispatcher;
        AnimationEndListener task = new AnimationEndListener(this, context, null);
        ExecutionContext combined = ContextCombiner.combine(EmptyExecutionContext.instance, dispatcher, true);

        ExecutionContext jobContext;
        // Adds the dispatcher only when combining changed the context and no interceptor is
        // present yet.
        if(combined != dispatcher && combined.get(SingletonHolder.interceptorKey) == null ){
            jobContext = combined.plus(dispatcher);
        }else{
            jobContext = combined;
        }

        BaseJob job = new StandaloneJob(jobContext, true);
        // The job runs the task in the background, and this method returns without waiting for a
        // result.
        job.start(1, job, task);

        Log.e("Check1","getIsNetworkConnectedToInternetData 3");

    }
}
