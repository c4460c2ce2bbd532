/*
 * Start-up tests of the whole app: the consent step, the drawer's list, the inactivity alarm,
 * onboarding and the back button. Each test calls Screens.reset first, so activities and statics
 * from an earlier test don't leak in. Activities are started through Start, as a launcher would,
 * except onboarding, which is built directly.
 */
package com.briletia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CalculatorItem;
import com.briletia.calculator.service.InactivityNotificationAlarmService;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import app.dialog.ExitDialog;
import app.ui2.ClassicCalculatorFragment;
import app.ui2.UnitConverterFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksConsentThenLaterRunsOpenTheMainScreen() throws Exception {
        Screens.reset();
        Activity first = Start.launch();
        assertTrue(first instanceof GdprActivity);
        MainActivity main = (MainActivity) Start.tap(first, R.id.acceptTextView);
        // Accept lands on MainActivity with the classic calculator in the fragment container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof ClassicCalculatorFragment);

        // A second launch within the same test skips consent, since the acceptance is kept.
        assertTrue(Start.launch() instanceof MainActivity);
    }

    @Test
    public void drawerListsTheCalculatorsAndATapOpensOne() throws Exception {
        Screens.reset();
        MainActivity main = (MainActivity) Start.tap(Start.launch(), R.id.acceptTextView);
        List<?> items = CalcHelper.getInstance().tokens;
        // The drawer holds 16 calculators, and position 1, which open(main, 1) taps, must be the
        // unit converter.
        assertEquals(16, items.size());
        assertEquals("Unit converter", ((CalculatorItem) items.get(1)).getCalName());
        Fragment opened = Screens.open(main, 1);
        assertTrue(opened instanceof UnitConverterFragment);
    }

    @Test
    public void startSetsTheInactivityCheckWhichNotifiesOnlyAfterEightDaysAway() throws Exception {
        Screens.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Notification permission and exact alarms are allowed, so neither check blocks the alarm
        // or the notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Start.tap(Start.launch(), R.id.acceptTextView);
        SharedPreferences prefs = AppPreferences.getInstance().store;
        // Starting the app stores LastOpenTime; less than a minute old counts as just written.
        assertTrue(System.currentTimeMillis() - prefs.getLong("LastOpenTime", 0) < 60_000);
        // The test expects the next alarm to be the inactivity check, aimed at
        // InactivityNotificationAlarmService.
        ShadowAlarmManager.ScheduledAlarm check = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(InactivityNotificationAlarmService.class.getName(), shadowOf(check.operation).getSavedIntent().getComponent().getClassName());

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Sending the alarm's PendingIntent runs the check at once; the last open was moments ago,
        // so no notification may appear.
        check.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        // apply updates the in-memory preferences at once, so the next check sees a last open 8
        // days back and posts exactly one notification.
        prefs.edit().putLong("LastOpenTime", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).apply();
        check.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
    }

    @Test
    public void onboardingPagesThroughItsSlidesAndTheLastButtonOpensTheMainScreen() throws Exception {
        Screens.reset();
        // Where consent can't allow ads, the last button ends onboarding instead of showing the form.
        UserMessagingPlatform.setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        try {
            // Built directly rather than through Start, so it is not in STARTED and reset will not
            // destroy it.
            OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
            ViewPager2 pager = onboarding.findViewById(R.id.screen_pager);
            assertEquals(3, pager.getAdapter().getItemCount());
            Start.tap(onboarding, R.id.btn_action);
            Start.tap(onboarding, R.id.btn_action);
            // Two taps on the action button move the pager from page 0 to the last page, 2, whose
            // button reads lets_start.
            assertEquals(2, pager.getCurrentItem());
            assertEquals(onboarding.getString(R.string.lets_start), ((TextView) onboarding.findViewById(R.id.btn_action)).getText().toString());
            // The third tap starts MainActivity, which tap follows and returns, and onboarding
            // finishes itself.
            assertTrue(Start.tap(onboarding, R.id.btn_action) instanceof MainActivity);
            assertTrue(onboarding.isFinishing());
        } finally {
            UserMessagingPlatform.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksAndYesLeaves() throws Exception {
        Screens.reset();
        MainActivity main = (MainActivity) Start.tap(Start.launch(), R.id.acceptTextView);
        // Opened without animation, so the drawer is open at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // With the drawer open, back must not show ExitDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        // The drawer slides shut with an animation that Robolectric does not draw; end it.
        main.drawerLayout.closeDrawer(GravityCompat.START, false);

        // With the drawer shut, back shows ExitDialog; Yes, after a second of looper time,
        // finishes the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.findViewById(R.id.btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
    }
}
