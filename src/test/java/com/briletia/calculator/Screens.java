/*
 * Helpers that act on the running app as a user does. reset tears down the activities Start
 * recorded and clears app statics; openCalculator then launches past consent and picks a drawer
 * entry. touch and drag send real MotionEvents through the root view, so a view's window position
 * and size decide what is hit. Most helpers end by running the main looper, or by drawing frames,
 * so that posted work and animations finish before the caller asserts. awaitRows covers background
 * work by sleeping real time between polls.
 */
package com.briletia.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;
import com.yanzhenjie.wheel.WheelView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import app.ui.CalculatorViewHolder;
import app.ui2.ClassicCalculatorFragment;

/** What the tests do as a user on the running app, beside Start's launch and tap. */
public final class Screens {

    /**
     * Closes the activities of a previous test and forgets what it left in the app's statics, as a
     * new process would.
     */
    public static void reset() {
        // Each controller is taken through pause, stop and destroy in the order the lifecycle
        // requires.
        for (ActivityController<? extends Activity> controller : Start.STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (IllegalArgumentException previousApplication) {
                // Its receiver was registered with the previous test's application; onDestroy has
                // cleared the calculators' statics before it gets there.
            }
        }
        // Emptying the list keeps the next reset from destroying the same activities a second
        // time.
        Start.STARTED.clear();
        // The calculator's saved display and cursor go back to empty text and position 0.
        ClassicCalculatorFragment.savedUpText = "";
        ClassicCalculatorFragment.savedDownText = "";
        ClassicCalculatorFragment.savedCursor = 0;
        // The stored preferences and both singletons are dropped, so nothing from a previous
        // test's application carries into this one.
        AppPreferences.getInstance().store = null;
        CalcHelper.instance = null;
        RoomDatabaseHelper.instance = null;
    }

    /** Starts the app past the consent screen and opens the drawer's calculator at the position. */
    public static MainActivity openCalculator(int position) throws Exception {
        reset();
        // The tap on acceptTextView relies on launch stopping on the consent screen; tap then
        // follows the activity that Accept starts.
        MainActivity main = (MainActivity) Start.tap(Start.launch(), R.id.acceptTextView);
        open(main, position);
        return main;
    }

    /** Taps the views in turn, as a user does on a keypad. */
    public static void keys(Activity activity, int... ids) throws Exception {
        for (int id : ids) {
            Start.tap(activity, id);
        }
    }

    /** Taps the view where it shows in its window, as a finger does: a view with no size is missed. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the middle of the view in window coordinates; a view of width and height 0 puts
        // the point on its corner, where another view gets the touch.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart read as a tap, not a long press or a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the wheel until the item shows, as a drag does, and taps the item. */
    public static void pick(WheelView wheel, String item) {
        View shown = item(wheel, item);
        // Scrolling to the item's top brings it inside the wheel's window, so the touch point
        // lands on it and not on a neighbour.
        wheel.scrollTo(0, shown.getTop());
        touch(shown);
    }

    /**
     * Drags the wheel with a finger until the item stands in its middle, holds it there and lifts
     * the finger, then waits for the wheel to come to rest.
     */
    public static void drag(WheelView wheel, String item) {
        View shown = item(wheel, item);
        // Distance from the item's centre to the wheel's visible middle; item top 300, height 40,
        // scrollY 0 and wheel height 200 give 300 + 20 - 0 - 100 = 220, so the finger must move
        // 220 px up.
        float distance = shown.getTop() + shown.getHeight() / 2f - wheel.getScrollY() - wheel.getHeight() / 2f;
        // The first move only goes past the touch slop, where the wheel begins to follow the finger.
        float slop = Math.signum(distance) * (ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1);
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f;
        View root = wheel.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eleven moves 20 ms apart carry the finger from just past the slop to the full distance
        // in tenths, 22 px a step when the distance is 220.
        for (int step = 0; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * (step + 1), MotionEvent.ACTION_MOVE, x, y - slop - distance * step / 10, 0));
        }
        // A last move at the same point 280 ms after the previous one stands for holding the
        // finger still before lifting.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x, y - slop - distance, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 520, MotionEvent.ACTION_UP, x, y - slop - distance, 0));
        // A second of looper time lets the wheel finish any settling scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Matches the joined visible texts of each child of the wheel's first child exactly; only
     * items built as children are found, and a miss fails the test.
     */
    private static View item(WheelView wheel, String item) {
        ViewGroup items = (ViewGroup) wheel.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i), new StringBuilder()).toString().equals(item)) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError(item + " is not on the wheel");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the drawer with a finger on the toolbar's menu button, scrolls the calculators' list to
     * the position and taps the row's name; returns the calculator then shown.
     */
    public static Fragment open(MainActivity main, int position) {
        openDrawer(main);
        // Running the looper lays out the scrolled list; findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, and the cast then fails.
        main.menuRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        touch(((CalculatorViewHolder) main.menuRecyclerView.findViewHolderForAdapterPosition(position)).name);
        // Draws frames so the drawer's closing slide runs before the fragment is read.
        frames(main.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Lets the drawer end any slide, then opens it with a finger on the toolbar's menu button,
     * unless it is open.
     */
    public static void openDrawer(MainActivity main) {
        // A drawer still sliding is settled first, so isDrawerOpen reads its final state.
        frames(main.getWindow().getDecorView());
        if (!main.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            touch(navigationButton(main.findViewById(R.id.toolbar)));
            frames(main.getWindow().getDecorView());
        }
    }

    /**
     * Opens Settings from the drawer by touch, scrolls its row into view and taps it; returns the
     * dialog then shown.
     */
    public static Dialog settings(MainActivity main, int row) {
        openDrawer(main);
        touch(main.findViewById(R.id.settings_constraint_layout));
        Dialog settings = ShadowDialog.getLatestDialog();
        View item = settings.findViewById(row);
        // The row is scrolled into view because touch aims by window position and would miss a row
        // below the fold.
        settings.findViewById(R.id.scrollView).scrollTo(0, item.getTop());
        touch(item);
        // Gives whatever dialog the row opened; when the row opens none, the settings dialog
        // itself comes back.
        return ShadowDialog.getLatestDialog();
    }

    /** Closes every dialog shown and pauses two seconds, as a person does before the next tap. */
    public static void closeDialogs() {
        // Every shown dialog is dismissed, not only the latest one.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Lets a second of frames pass, drawing the window at each as the screen would, so that a
     * drawer or list slides to where its animation ends.
     */
    public static void frames(View root) {
        // The bitmap has the root's size, so a root not yet laid out, with width or height 0,
        // makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms make about 0.96 s, with a draw after each so animations driven from
        // drawing advance.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The toolbar's navigation button (the menu button or the back arrow), as it shows. */
    public static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Compares drawables by identity to tell the navigation button from other image
            // buttons in the toolbar.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        throw new AssertionError("the toolbar shows no navigation button");
    }

    /**
     * Waits, as a user would, for work the app hands to a background thread: asks again every 100
     * ms, for up to 5 s, until the rows are there, and returns them.
     */
    public static <T> List<T> awaitRows(Callable<List<T>> rows) throws Exception {
        // Asks once straight away, so rows already present cost no wait.
        List<T> found = rows.call();
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            // Sleeps in real time because the background thread does not follow Robolectric's
            // clock; idling afterwards runs any callbacks it posted.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            found = rows.call();
        }
        // After 50 tries, about 5 s, the list may still be empty, and the caller's assertion then
        // fails.
        return found;
    }

    /** The view that stands beside the text view showing the name, under the view. */
    public static View besideName(View view, String name) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Gives the next sibling of the first matching text view in depth-first order; a
                // match that is its group's last child is passed over and the search goes on.
                if (child instanceof TextView && ((TextView) child).getText().toString().equals(name) && i + 1 < group.getChildCount()) {
                    return group.getChildAt(i + 1);
                }
                View found = besideName(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no text view shows the name or none of them has a following sibling.
        return null;
    }

    /** The texts of the visible text views under the view, joined by " | ". */
    public static StringBuilder texts(View view, StringBuilder out) {
        // Buttons are left out, though they are text views, as are hidden views and empty texts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0
                && !(view instanceof android.widget.Button)) {
            // The separator goes in only when the builder already holds text, so a caller's
            // non-empty builder gets one before the first text.
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
