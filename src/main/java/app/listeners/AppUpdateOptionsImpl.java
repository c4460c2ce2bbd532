/*
 * Supplies fixed Play Core update options: asset pack deletion is never allowed and the update
 * type is 1.
 */
package app.listeners;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AppUpdateOptionsImpl extends AppUpdateOptions {

    @Override
    public final boolean allowAssetPackDeletion() {
        return false;
    }

    @Override
    public final int appUpdateType() {
        return 1;
    }
}
