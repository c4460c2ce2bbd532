/*
 * Runs follow-up work when one of three screens' dialogs closes: a settings dialog, a unit
 * converter or a world clock, chosen by mode. Each branch casts target to its screen type, so the
 * mode and target passed at construction must match or a ClassCastException follows. position is a
 * value captured before the dialog opened, and each branch compares it with current state to
 * decide what to refresh.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briletia.calculator.MainActivity;
import app.calc.util.CalcHelper;
import app.calc.util.CalculationListener;
import app.ui2.UnitConverterFragment;
import app.ui2.WorldClockFragment;

public final class ContextDismissListener implements DialogInterface.OnDismissListener {
   public final View.OnCreateContextMenuListener target;
   /**
    * Snapshot compared on dismiss: a language position for mode 0, a cursor position for mode 1,
    * and for the clock branch only whether it equals 0.
    */
   public final int position;
   public final int mode;

   public ContextDismissListener(View.OnCreateContextMenuListener target, int position, int mode) {
      this.mode = mode;
      this.target = target;
      this.position = position;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      switch (this.mode) {
         case 0: {
            SettingsDialog settingsDialog = (SettingsDialog)this.target;
            SettingsDialog.logSettingsShown();
            AppPreferences preferences = settingsDialog.preferenceHelper;
            Context context = settingsDialog.context;
            // Refreshing happens only when the stored position changed while the dialog was open,
            // e.g. 3 before and 5 after; an unchanged choice skips the work.
            if (this.position != preferences.getLanguagePosition(context)) {
               // The current fragment is cast to CalculationListener, so it must implement that
               // interface.
               Fragment fragment = MainActivity.currentFragment;
               if (fragment != null) {
                  ((CalculationListener)fragment).refresh();
               }

               TextView currencyDesc = settingsDialog.currencyDesc;
               preferences.ensurePrefs(context);
               // Falls back to "USD" when no StringSymbol key was saved.
               currencyDesc.setText(preferences.store.contains("StringSymbol")
                     ? preferences.store.getString("StringSymbol", "USD") : "USD");
            }
            break;
         }
         case 1: {
            UnitConverterFragment converterFragment = (UnitConverterFragment)this.target;
            converterFragment.activity.logScreenEvent();
            if (converterFragment.unitPickerDialog.dirty) {
               CalcHelper calcHelper = converterFragment.calcHelper;
               // precision is reset to 2 and angleUnit to 1 only when cursorPos differs from the
               // captured position. The unit list is refreshed whenever dirty is set.
               if (this.position != calcHelper.cursorPos) {
                  calcHelper.precision = 2;
                  calcHelper.angleUnit = 1;
               }

               converterFragment.refreshUnitList(true);
            }
            break;
         }
         default: {
            WorldClockFragment clockFragment = (WorldClockFragment)this.target;
            MainActivity activity = clockFragment.activity;
            activity.logScreenEvent();
            clockFragment.refreshTimeViews();
            // The counter and the delayed task run only for position 0 with at least one zone
            // selected.
            if (this.position == 0 && clockFragment.selectedZones.size() > 0) {
               clockFragment.clockSettings.pressCount++;
               activity.scheduleDelayedTask();
            }

            // A changed sort order needs a full re-sort; otherwise redrawing the existing list is
            // enough.
            if (clockFragment.sortChanged) {
               clockFragment.sortZones(clockFragment.sortAscending);
            } else {
               clockFragment.adapter.notifyDataSetChanged();
            }

            activity.showBannerAd();
         }
      }
   }
}
