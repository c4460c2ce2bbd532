/*
 * Runs follow-up work when a settings sub-dialog closes, with the mode choosing which part of the
 * owning SettingsDialog to update. Modes 0 to 7 log through SettingsDialog.logSettingsShown, and
 * some then refresh a description, the menu list or the banner ad; modes 8, 9 and any other value
 * skip the log and update banner visibility before loading an ad. Mode 4 instead reformats the
 * classic calculator's input when its helper has isSaving set.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import app.calc.util.CalcHelper;
import app.ui2.ClassicCalculatorFragment;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
   public final SettingsDialog owner;
   public final int mode;

   public MainDismissListener(SettingsDialog owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      switch (this.mode) {
         case 0:
            SettingsDialog.logSettingsShown();
            break;
         case 1: {
            SettingsDialog.logSettingsShown();
            this.owner.updateStartupCalculatorText();
            androidx.recyclerview.widget.RecyclerView.Adapter menuAdapter = this.owner.mainActivity.menuAdapter;
            // The menu list is refreshed only when the activity has an adapter.
            if (menuAdapter != null) {
               menuAdapter.notifyDataSetChanged();
            }

            this.owner.loadBannerAd();
            break;
         }
         case 2: {
            SettingsDialog.logSettingsShown();
            androidx.recyclerview.widget.RecyclerView.Adapter menuAdapter = this.owner.mainActivity.menuAdapter;
            if (menuAdapter != null) {
               menuAdapter.notifyDataSetChanged();
            }

            this.owner.loadBannerAd();
            break;
         }
         case 3:
            SettingsDialog.logSettingsShown();
            this.owner.updateDecimalDescription();
            break;
         case 4: {
            SettingsDialog.logSettingsShown();
            ClassicCalculatorFragment mainFragment = ClassicCalculatorFragment.instance;
            // Nothing happens when no calculator fragment exists, and isSaving must be set for the
            // reformatting.
            if (mainFragment != null) {
               CalcHelper appSettings = mainFragment.appSettings;
               if (appSettings.isSaving) {
                  if (mainFragment.upText.getText().length() > 1) {
                     // Step the cursor through the whole text so each position gets reformatted.
                     mainFragment.cursor = 0;
                     mainFragment.restoringState = true;

                     // A do-while runs at least once, so cursor starts at 1, and the length is
                     // read again on each pass. For text "12": cursor 1 is updated and 1 < 2
                     // continues, then cursor 2 is updated and 2 < 2 stops.
                     do {
                        ++mainFragment.cursor;
                        mainFragment.updateCursorAfterFormat();
                     } while (mainFragment.cursor < mainFragment.upText.getText().length());

                     EditText upText = mainFragment.upText;
                     // Afterwards the caret is put at the end and cursor is taken from it.
                     upText.setSelection(upText.getText().length());
                     mainFragment.cursor = mainFragment.upText.getSelectionStart();
                  } else {
                     // Text of one character or none clears downText instead.
                     mainFragment.downText.setText("");
                  }

                  // Cleared in both branches, so the work runs once for each time the flag is set.
                  appSettings.isSaving = false;
               }
            }
            break;
         }
         case 5:
            SettingsDialog.logSettingsShown();
            break;
         case 6:
            SettingsDialog.logSettingsShown();
            break;
         case 7:
            SettingsDialog.logSettingsShown();
            this.owner.loadBannerAd();
            break;
         case 8:
            // Modes 8, 9 and the default do the same two steps.
            this.owner.updateBannerVisibility();
            this.owner.loadBannerAd();
            break;
         case 9:
            this.owner.updateBannerVisibility();
            this.owner.loadBannerAd();
            break;
         default:
            this.owner.updateBannerVisibility();
            this.owner.loadBannerAd();
      }
   }
}
