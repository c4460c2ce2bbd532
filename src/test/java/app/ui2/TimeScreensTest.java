/*
 * Robolectric tests that drive the world clock (drawer position 11) and the ovulation calculator
 * (position 14) as a user would. Each test starts through Screens.openCalculator, which clears
 * what an earlier test left and passes the consent screen. It then taps views or sets dialog
 * fields and runs the main looper before checking shown text, fragment state, scheduled alarms or
 * database rows. Results written on a background thread are polled with Screens.awaitRows rather
 * than read once.
 */
package app.ui2;

import static com.briletia.calculator.Screens.openCalculator;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.Screens;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.receiver.OvulationBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.database.HistoryRepository;
import app.dialog.OvulationValuePickerDialog;
import dialog.TimeAndDatePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeScreensTest {

    @Test
    public void worldClockAddsAZoneFromTheListAndKeepsIt() throws Exception {
        MainActivity main = openCalculator(11);
        WorldClockFragment clock = (WorldClockFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The test takes whatever dialog the refresh menu item opens as the zone picker, so it
        // must expose R.id.listCountry.
        shadowOf(main).clickMenuItem(R.id.refresh);
        Dialog add = ShadowDialog.getLatestDialog();
        ListView countries = add.findViewById(R.id.listCountry);
        int india = -1;
        // Builds each adapter row and reads its details text, stopping at the first row that
        // matches because india turns non-negative; a later duplicate row would not be checked.
        for (int i = 0; i < countries.getAdapter().getCount() && india < 0; i++) {
            // With a null convertView the adapter builds a fresh row that is never attached to the
            // list, so the checked box counts only if the row records the change as it happens.
            View row = countries.getAdapter().getView(i, null, countries);
            if (((TextView) row.findViewById(R.id.textCountryDetails)).getText().toString().equals("India, New Delhi")) {
                india = i;
                ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(true);
            }
        }
        add.dismiss();
        // Dismissal work is posted, so the looper must run before selectedZones is read; without
        // it the list could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clock.selectedZones.size());
        assertEquals("Asia/Kolkata", clock.selectedZones.get(0).getTimeZone());

        // Leaving the world clock for calculator 0 comes before the read, and the test expects the
        // chosen zone to be in the database by then.
        Screens.open(main, 0);
        // Polls because the repository query can come back empty until the background write lands.
        List<?> saved = Screens.awaitRows(() -> new HistoryRepository(main).dao.getSelectedTimeZones());
        assertTrue(saved.toString(), saved.contains("Asia/Kolkata"));
    }

    @Test
    public void worldClockSwitchesToTwelveHours() throws Exception {
        MainActivity main = openCalculator(11);
        // The clock starts in 24-hour form, so no AM or PM suffix may show before the switch is
        // tapped.
        assertFalse(Screens.text(main, R.id.time_view).matches(".*[AP]M"));
        Screens.keys(main, R.id.time_format_switch);
        // After the switch the text must be exactly two digits, colon, two digits, a space and AM
        // or PM, so a one-digit hour fails.
        assertTrue(Screens.text(main, R.id.time_view), Screens.text(main, R.id.time_view).matches("\\d\\d:\\d\\d [AP]M"));
    }

    @Test
    public void worldClockKeepsThePickedTimeAsItTicks() throws Exception {
        MainActivity main = openCalculator(11);
        Screens.keys(main, R.id.viewClick);
        TimeAndDatePickerDialog picker = (TimeAndDatePickerDialog) ShadowDialog.getLatestDialog();
        // The wheels are bypassed by writing the picker's selection fields straight; the month
        // goes in by name, not by number.
        picker.selectedYear = "2026";
        picker.selectedMonth = "March";
        picker.selectedDay = "10";
        picker.selectedHour = "14";
        picker.selectedMinute = "30";
        picker.findViewById(R.id.ok).performClick();
        // Sixteen seconds of clock ticks pass, so the view would fall back to the current time if
        // the ticking ignored the picked time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("14:30", Screens.text(main, R.id.time_view));
    }

    @Test
    public void ovulationDetailsGiveTheNextPeriod() throws Exception {
        MainActivity main = openCalculator(14);
        Screens.keys(main, R.id.edit_details_fab);
        Dialog details = ShadowDialog.getLatestDialog();
        // OK is pressed without changing anything, so the picker's starting values decide the
        // results below.
        details.findViewById(R.id.okTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker starts on today with a 28-day cycle, so the next period is 28 days on.
        LocalDate today = LocalDate.now();
        // English month abbreviation and two-digit day, so the expected text does not depend on
        // the machine's locale.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MMM dd", Locale.ENGLISH);
        assertEquals(today.plusDays(28).format(day), Screens.text(main, R.id.next_period_value_textview));
        // Only the start of the text is compared, since the value may hold more than one date.
        assertTrue(Screens.text(main, R.id.next_cycle_value_textview).startsWith(today.plusDays(9).format(day)));
    }

    @Test
    public void ovulationReminderIsSavedAndScheduled() throws Exception {
        MainActivity main = openCalculator(14);
        // Granting the permission and allowing exact alarms clears both checks that could stop the
        // app scheduling the reminder.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Screens.keys(main, R.id.edit_details_fab);
        Dialog details = ShadowDialog.getLatestDialog();
        ((CompoundButton) details.findViewById(R.id.remind_me_switch)).setChecked(true);
        ((OvulationValuePickerDialog) details).selectedHour = "21h";
        ((OvulationValuePickerDialog) details).selectedMinute = "30m";
        // The hour and minute fields hold the suffixed strings "21h" and "30m", as the picker's
        // wheels show them.
        details.findViewById(R.id.okTextView).performClick();
        // The reminders are written, and the first one scheduled, on the database executor.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Only alarms aimed at OvulationBroadcastReceiver are counted, since other alarms set at
        // start may also be pending; polling waits for the executor to schedule it.
        List<ShadowAlarmManager.ScheduledAlarm> reminders = Screens.awaitRows(() -> alarms.getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                        .equals(OvulationBroadcastReceiver.class.getName())).collect(Collectors.toList()));
        // Several reminders may be stored, yet only one alarm is pending at a time.
        assertEquals(1, reminders.size());
        // The trigger time is turned into a time of day in the system zone, so 21:30 holds
        // whatever the date is.
        LocalTime at = Instant.ofEpochMilli(reminders.get(0).getTriggerAtMs()).atZone(ZoneId.systemDefault()).toLocalTime();
        assertEquals(LocalTime.of(21, 30), at);
        assertFalse(new HistoryRepository(main).dao.getOvulationNotifications().isEmpty());
    }
}
