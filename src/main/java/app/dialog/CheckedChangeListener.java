/*
 * Reacts to a settings switch being flipped. It logs an analytics event, applies the change and
 * stores the new boolean in the owning SettingsDialog's preference store, and the mode given at
 * construction picks which setting.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.analytics.Analytics;
import com.google.common.base.ScreenHelpers;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * Supplies the preference helper, the activity whose window is changed, and the context for the
    * store.
    */
   public final SettingsDialog owner;
   public final int mode;

   public CheckedChangeListener(SettingsDialog owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   // Mode 0 toggles keep-screen-on, any other mode toggles digit vibration.
   @Override
   public final void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
      SettingsDialog settingsDialog = this.owner;
      AppPreferences preferences;
      switch (this.mode) {
         case 0:
            Analytics.logEvent("SettingScreen_KeepScreenOnOptionClk");
            // ensurePrefs runs before each write so preferences.store is ready when putBoolean
            // uses it.
            preferences = settingsDialog.preferenceHelper;
            Activity activity = settingsDialog.mainActivity;
            if (isChecked) {
               // The flag changes the live window at once, while the stored KEEPSCREENON value
               // records the choice; the same flag is cleared on uncheck.
               activity.getWindow().addFlags(128);
               preferences.ensurePrefs(settingsDialog.getContext());
               ScreenHelpers.putBoolean(preferences.store, "KEEPSCREENON", true);
            } else {
               activity.getWindow().clearFlags(128);
               preferences.ensurePrefs(settingsDialog.getContext());
               ScreenHelpers.putBoolean(preferences.store, "KEEPSCREENON", false);
            }
            break;
         default:
            Analytics.logEvent("SettingScreen_DigitVibrationOptionClk");
            Context context = settingsDialog.getContext();
            preferences = settingsDialog.preferenceHelper;
            preferences.ensurePrefs(context);
            // Here the store gets isChecked as is, and no window flag is touched.
            ScreenHelpers.putBoolean(preferences.store, "ISVIBRATE", isChecked);
      }
   }
}
