/*
 * Runs one of MainActivity's posted follow-up tasks, picked by the kind given at construction, and
 * reads or writes the activity's fields directly. Most kinds act at once on whichever thread runs
 * this. Kind 9 first reads the saved drawer order from the database and only then hands the list
 * change to the UI thread. Any kind without its own case falls to the default and loads the
 * banner.
 */
package app.listeners;

import androidx.core.view.GravityCompat;

import com.briletia.calculator.MainActivity;

import java.util.ArrayList;

import app.ads.BannerAdManager;
import app.ads.PurchaseQueryTask;
import app.database.HistoryRepository;

/**
 * The main screen's follow-up tasks, by kind: 0 asks for the remove-ads product once billing is
 * connected; 1 closes the drawer after a tap in it; 2 and 12 redraw the drawer's list; 3 ends the
 * first run; 4 ends the "tap again to exit" window; 5 opens the database; 6 and 16 show the
 * current calculator again; 7, 10, 11, 13, 14 and 15 load the banner once it is shown; 8 closes
 * the app after the exit dialog; 9 fills the drawer's list in the saved order; 17 shows the
 * calculator again after a language change.
 */
public final class ActivityRefreshRunnable implements Runnable {
    /** The drawer's order when none is saved: its calculator ids. */
    private static final int[] DEFAULT_ORDER = {0, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};

    public final MainActivity activity;
    public final int kind;

    public ActivityRefreshRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Connects billing and then runs a PurchaseQueryTask of kind 0 on the same helper.
                activity.removeAdsHelper.connectAndRun(new PurchaseQueryTask(activity.removeAdsHelper, 0));
                return;
            case 1:
                activity.drawerLayout.closeDrawer(GravityCompat.START);
                return;
            case 2:
            case 12:
                // The adapter may not exist yet when this runs, so the refresh is skipped while it
                // is null.
                if (activity.menuAdapter != null) {
                    activity.menuAdapter.notifyDataSetChanged();
                }
                return;
            case 3:
                activity.appState.isFirstRun = false;
                return;
            case 4:
                activity.doubleBackToExitPressedOnce = false;
                return;
            case 5:
                // Building the repository is what opens the database; the object itself is not
                // kept.
                new HistoryRepository(activity);
                return;
            case 6:
            case 16:
            case 17:
                // Redraws the current calculator, passing appState.decimalMode as showFragment's
                // type with false as the second argument.
                activity.showFragment(activity.appState.decimalMode, false);
                return;
            case 8:
                activity.finish();
                return;
            case 9: {
                // This query runs on the thread executing run(), before anything is posted to the
                // UI thread. The raw list holds Integer ids.
                ArrayList order = new HistoryRepository(activity).dao.getCalculatorNumbers();
                activity.runOnUiThread(() -> {
                    // The old items are cleared first so the new order is not appended to them.
                    // For example, an empty query result refills the list with the 16 default ids:
                    // 0, then 2 through 17.
                    activity.appState.tokens.clear();
                    if (order.isEmpty()) {
                        for (int id : DEFAULT_ORDER) {
                            activity.addMenuItem(id);
                        }
                    } else {
                        for (Object id : order) {
                            activity.addMenuItem((Integer) id);
                        }
                    }
                    if (activity.menuAdapter != null) {
                        activity.menuAdapter.notifyDataSetChanged();
                    }
                });
                return;
            }
            default:
                // Kinds 7, 10, 11, 13, 14 and 15 arrive here, along with any other unlisted value.
                BannerAdManager.getInstance().loadBanner(activity);
        }
    }
}
