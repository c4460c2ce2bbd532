/*
 * Starts the app in Robolectric from its launcher entry and follows the chain of activities each
 * one starts. Every controller is recorded in STARTED so that Screens.reset can tear them down
 * later. launch resolves the MAIN/LAUNCHER intent and hands it to follow, which sets up activities
 * until none asks for another; tap clicks a view and then polls for a started activity. The start
 * test prints the title, calculator, display text and drawer names of the main screen.
 */
package com.briletia.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CalculatorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.calc.util.CalcHelper;

/**
 * Starts the app as a launcher does, in Robolectric: the manifest's MAIN/LAUNCHER activity, then
 * each activity it starts; on a first run it taps Accept on the consent screen. It prints what the
 * main screen then shows. Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The activities started so far, so that a test can close them as the system would. */
    static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** The launcher's part: start the MAIN/LAUNCHER activity and follow the activities it starts. */
    public static Activity launch() throws Exception {
        // The package restriction keeps the query to this app's own launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used, and an app with no launcher activity throws here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The intent is made explicit because follow reads its component to choose the activity
        // class.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return follow(launcher);
    }

    /** Starts the activity of the intent and every activity that it starts in turn; returns the last. */
    public static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            // Only explicit intents can be followed; one without a component throws here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, resume and makes the window visible, so views have a size
            // for touch events.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            STARTED.add(controller);
            activity = controller.get();
            // Three seconds of looper time let delayed starts happen; getNextStartedActivity then
            // takes that intent, and null ends the chain.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Taps a view and waits as a user would, then follows any activity that it starts. */
    public static Activity tap(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        // Focus goes first, as a finger gives focus to a view focusable in touch mode before its
        // click.
        if (view.isFocusableInTouchMode()) {
            view.requestFocus();
        }
        view.performClick();
        // Polls for up to 15 s, a second at a time, and follows the first started activity; with
        // none, the same activity comes back.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return follow(next);
            }
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Started: " + activity.getClass().getSimpleName());
        // Only a first run shows the consent screen, so Accept is tapped only then.
        if (activity instanceof GdprActivity) {
            activity = tap(activity, R.id.acceptTextView);
            System.out.println("Accept -> " + activity.getClass().getSimpleName());
        }
        if (activity instanceof MainActivity) {
            MainActivity main = (MainActivity) activity;
            Toolbar toolbar = main.findViewById(R.id.toolbar);
            System.out.println("Title: " + toolbar.getTitle());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
            System.out.println("Calculator: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
            if (shown != null && shown.getView() != null) {
                System.out.println("Display: " + Screens.texts(shown.getView(), new StringBuilder()));
            }
            StringBuilder names = new StringBuilder();
            // The drawer names are read from CalcHelper's tokens, each cast to CalculatorItem.
            for (Object item : CalcHelper.getInstance().tokens) {
                names.append(names.length() == 0 ? "" : ", ").append(((CalculatorItem) item).getCalName());
            }
            System.out.println("Drawer: " + names);
        }
    }
}
