package app.dialog;

import androidx.fragment.app.e0_2;

/**
 * b() logs the settings screen and loads the banner, then passes this callback to
 * fragmentManager.a0.
 */
public final class FragmentCallback extends e0_2 {

    public final SettingsDialog host;

    public FragmentCallback(SettingsDialog settingsDialog) {
        host = settingsDialog;
    }

    @Override
    public final void b() {


        SettingsDialog sd = host;
        sd.getClass();
        SettingsDialog.logSettingsShown();
        sd.loadBannerAd();
        sd.fragmentManager.a0(this);
    }




}
