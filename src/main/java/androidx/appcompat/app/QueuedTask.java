/*
 * Runs a deferred action by kind on a target, using a value for the cases that save or delete
 * data. A MainActivity target may get the like-us dialog, and HistoryRepository targets delete an
 * event or save a list. Kind 15 and any other kind without a case fall to the default branch,
 * which saves the calculator order.
 */
package androidx.appcompat.app;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.models.CalculatorItem;
import com.briletia.calculator.models.CalendarEvent;
import com.briletia.calculator.models.CityTimeZone;

import java.util.List;

import app.database.HistoryRepository;
import app.dialog.LikeUsDialog;
import app.listeners.MainDismissListener;

/**
 * The app's queued tasks (not AppCompat's), by kind: 11 offers the like-us dialog after a
 * calculation, 12 deletes an ovulation reminder, 14 saves the world clock's zones, 15 saves the
 * drawer's calculator order.
 */
public final class QueuedTask implements Runnable {
    /** Finished calculations after which the like-us dialog is offered. */
    public static final int LIKE_US_CALCULATIONS = 5;

    /**
     * Chooses the case in run(). Kinds 11, 12 and 14 have their own branches.
     */
    public final int kind;
    public final Object target;
    /**
     * The payload cast to a CalendarEvent or a list, depending on the kind. Case 11 ignores it.
     */
    public final Object value;

    public QueuedTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                MainActivity activity = (MainActivity) target;
                // Nothing is done while the activity is finishing or paused, or already shows a
                // dialog, or when no like-us prompt is pending.
                if (activity.isFinishing() || activity.appState.isPaused || activity.exitDialog != null
                        || !activity.preferenceHelper.isLikeUsDialogPending(activity)) {
                    return;
                }
                // The counters are saved before the threshold check, so they are stored even when
                // no dialog appears.
                activity.saveLikeUsCounters();
                // Example: a pressCount of 4 shows nothing, while 5 or more shows the dialog.
                if (activity.appState.pressCount >= LIKE_US_CALCULATIONS) {
                    activity.exitDialog = new LikeUsDialog(activity);
                    // The dialog is stored in exitDialog, so later runs are blocked by the check
                    // above until it is dismissed.
                    activity.exitDialog.setOnDismissListener(new MainDismissListener(activity, 3));
                    activity.exitDialog.show();
                }
                return;
            }
            case 12:
                ((HistoryRepository) target).deleteEvent((CalendarEvent) value);
                return;
            case 14:
                ((HistoryRepository) target).saveZones((List<CityTimeZone>) value);
                return;
            default:
                ((HistoryRepository) target).saveCalculatorOrder((List<CalculatorItem>) value);
        }
    }
}
