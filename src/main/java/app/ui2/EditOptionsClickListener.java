/*
 * Handles taps on the world clock screen's edit and close options, chosen by the mode passed to
 * the constructor. Modes 0 and 1 both log the same event and open the owner's time/date picker.
 * Any other mode leaves delete mode: it restores the activity's navigation icon and click handler,
 * shows the share and refresh menu items again, resets the toolbar title, clears the CalcHelper
 * selection state and redraws the list.
 */
package app.ui2;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Objects;

import app.listeners.ButtonClickListener;
import app.calc.util.CalcHelper;

public final class EditOptionsClickListener implements View.OnClickListener {
    public final int mode;
    public final WorldClockFragment owner;

    public EditOptionsClickListener(WorldClockFragment worldClockFragment, int i) {
        this.mode = i;
        this.owner = worldClockFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        // Modes 0 and 1 run identical code, so both values give the same behaviour.
        WorldClockFragment worldClockFragment = this.owner;
        switch (i) {
            case 0:
                worldClockFragment.activity.logFragmentEvent("EditOptionClk");
                worldClockFragment.showTimeDatePicker();
                return;
            case 1:
                worldClockFragment.activity.logFragmentEvent("EditOptionClk");
                worldClockFragment.showTimeDatePicker();
                return;
            default:
                MainActivity activity = worldClockFragment.activity;
                activity.logFragmentEvent("CloseDeleteViewOptionClk");
                activity.updateDrawerAndNavIcon();
                // Gives the toolbar navigation button back its normal handler, replacing whatever
                // handler was set while delete mode was open.
                activity.toolbar.setNavigationOnClickListener(new ButtonClickListener(activity, 0));
                try {
                    Menu menu = worldClockFragment.menu;
                    // The menu may not have been created yet, so it is skipped when null. Any
                    // exception from the menu lookups is printed and ignored, so the title and
                    // state reset below still run.
                    if (menu != null) {
                        menu.findItem(R.id.share).setVisible(true);
                        worldClockFragment.menu.findItem(R.id.refresh).setVisible(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActionBar actionBar = activity.getSupportActionBar();
                // A missing support action bar throws a NullPointerException here, before the
                // title or any selection state is reset.
                Objects.requireNonNull(actionBar);
                CalcHelper controller = worldClockFragment.clockSettings;
                actionBar.setTitle(controller.context.getResources().getString(R.string.world_time_calculator));
                // Leave delete mode and drop the selection
                controller.isHistoryOpen = false;
                controller.selectionStart = 0;
                // Called after the flags are reset so that the list redraws without delete-mode
                // state.
                worldClockFragment.adapter.notifyDataSetChanged();
                return;
        }
    }
}
