package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * When the theme dialog is gone, logs the settings screen and loads the banner, then passes this callback to
 * fragmentManager.unregisterFragmentLifecycleCallbacks.
 */
public final class FragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {

    public final SettingsDialog host;

    public FragmentCallback(SettingsDialog settingsDialog) {
        host = settingsDialog;
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {


        SettingsDialog sd = host;
        sd.getClass();
        SettingsDialog.logSettingsShown();
        sd.loadBannerAd();
        sd.fragmentManager.unregisterFragmentLifecycleCallbacks(this);
    }




}
