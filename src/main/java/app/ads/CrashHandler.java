/*
 * Records any uncaught exception with Firebase Crashlytics and then ends the app by killing its
 * own process id and calling System.exit with status 10. It takes effect only once installed as a
 * thread's or the default uncaught-exception handler.
 */
package app.ads;

import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Report the crash, then terminate the process
        FirebaseCrashlytics.getInstance().recordException(throwable);
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        stringWriter.toString();
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        String buildId = Build.ID;
        String product = Build.PRODUCT;
        String release = Build.VERSION.RELEASE;
        String incremental = Build.VERSION.INCREMENTAL;
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
