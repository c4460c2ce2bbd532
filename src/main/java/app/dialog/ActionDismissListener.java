/*
 * Reacts to a calculator dialog closing by reading that dialog's result fields and applying them
 * to the owning fragment, whose class is fixed by kind. Each case checks a flag the dialog sets
 * (pendingRefresh, finished, pendingSave, changed), so a dialog closed without a choice leaves the
 * fragment as it was. Kind 7 is the default branch, so any unlisted kind is treated as the world
 * clock.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.ui2.BmiFragment;
import app.ui2.ClassicCalculatorFragment;
import app.ui2.FuelCalculatorFragment;
import app.ui2.GstCalculatorFragment;
import app.ui2.LoanCalculatorFragment;
import app.ui2.OvulationCalculatorFragment;
import app.ui2.WorldClockFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * What a calculator does when one of its dialogs closes, by kind: 1 BMI info and 5 the loan
 * schedule log the screen again; 2 the history hands a tapped calculation back to the classic
 * calculator; 3 (fuel) and 4 (GST) take the keypad dialog's value into the field being edited;
 * 6 the ovulation picker's choices are saved and shown; 7 the world clock takes the picked time and
 * keeps it on its ticks.
 */
public final class ActionDismissListener implements DialogInterface.OnDismissListener {
    public final Object fragment;
    public final int kind;

    public ActionDismissListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 1:
                ((BmiFragment) fragment).activity.logScreenEvent();
                return;
            case 2: {
                ClassicCalculatorFragment classic = (ClassicCalculatorFragment) fragment;
                classic.activity.logScreenEvent();
                HistoryDialog history = classic.historyDialog;
                // The text becomes the history's filter and the cursor moves to its end; a
                // 7-character calculation puts the selection at 7.
                if (history.pendingRefresh) {
                    classic.upText.setText(history.filter);
                    classic.cursor = history.filter.length();
                    classic.upText.setSelection(classic.cursor);
                }
                return;
            }
            case 3: {
                FuelCalculatorFragment fuel = (FuelCalculatorFragment) fragment;
                fuel.activity.logScreenEvent();
                if (fuel.resultDialog.finished) {
                    // The keypad value is stored first, then handleDigit and calculate run on it
                    // in that order.
                    fuel.input = fuel.resultDialog.result;
                    fuel.handleDigit();
                    fuel.calculate();
                }
                return;
            }
            case 4: {
                GstCalculatorFragment gst = (GstCalculatorFragment) fragment;
                gst.mainActivity.logScreenEvent();
                if (gst.infoDialog.finished) {
                    gst.keypadInput = gst.infoDialog.result;
                    gst.applyKeypadInput();
                }
                return;
            }
            case 5:
                ((LoanCalculatorFragment) fragment).activity.logScreenEvent();
                return;
            case 6: {
                OvulationCalculatorFragment ovulation = (OvulationCalculatorFragment) fragment;
                OvulationValuePickerDialog picker = ovulation.displayResultDialog;
                // Closing the picker without saving changes nothing: no date, no preferences and
                // no interactions.
                if (!picker.pendingSave) {
                    return;
                }
                try {
                    SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                    // The picker holds a full month name; fullMonthToShort turns it into the short
                    // name that the "MMM dd, yyyy" pattern parses, followed by day and year.
                    String start = picker.calcHelper.fullMonthToShort(picker.selectedMonth) + " " + picker.selectedDay + ", " + picker.selectedYear;
                    ovulation.dateToResume = format.parse(start);
                    ovulation.avgCycleDay = picker.averageCycleDays;
                    ovulation.avgPeriodDay = picker.averagePeriodDays;
                    ovulation.showResult = true;
                    AppPreferences prefs = AppPreferences.getInstance();
                    prefs.ensurePrefs(ovulation.context);
                    // All five keys go into one editor, so apply writes them together, and the
                    // stored date is re-formatted from the parsed Date. The remind time drops the
                    // 'h' and 'm' marks, so "07h" and "30m" are stored as "07:30".
                    prefs.store.edit()
                            .putString("OVULATION_START_DATE_OF_LAST_PERIOD", format.format(ovulation.dateToResume))
                            .putInt("OVULATION_AVERAGE_CYCLE_DAYS", ovulation.avgCycleDay)
                            .putInt("OVULATION_AVERAGE_PERIOD_DAYS", ovulation.avgPeriodDay)
                            .putString("OVULATION_REMIND_TIME", picker.selectedHour.replace("h", "") + ":" + picker.selectedMinute.replace("m", ""))
                            .putBoolean("OVULATION_RESULT_SHOW", true)
                            .apply();
                    ovulation.setUpInteractions();
                } catch (Exception e) {
                    // A parse failure stops before any field changes, because the parse is the
                    // first assignment.
                    e.printStackTrace();
                }
                return;
            }
            default: {
                WorldClockFragment clock = (WorldClockFragment) fragment;
                dialog.TimeAndDatePickerDialog picker = clock.timeDateDialog;
                if (picker.changed) {
                    String hour = picker.selectedHour;
                    String suffix = "";
                    // In 12-hour mode, hour 0 shows as 12 AM, 12 as 12 PM and 13 as 01 PM; the
                    // hour is padded to two digits.
                    if (clock.clockSettings.is12HourFormat) {
                        int h = Integer.parseInt(hour);
                        suffix = h < 12 ? " AM" : " PM";
                        hour = String.format(Locale.ENGLISH, "%02d", h % 12 == 0 ? 12 : h % 12);
                    }
                    // substring(0, 3) needs a month name of at least three letters.
                    clock.clockSettings.pendingText = picker.selectedMonth.substring(0, 3) + " " + picker.selectedDay + ", "
                            + picker.selectedYear + " " + hour + ":" + picker.selectedMinute + suffix;
                    clock.refreshTimeViews();
                    // The clock's ticks keep the picked time, as its offset from now: before now it
                    // is taken off the current time (isLoaded), after now added to it.
                    try {
                        // The parse uses the full month and the 24-hour selectedHour rather than
                        // the display text, so AM/PM never enters it. Example: a time picked 90
                        // minutes ago gives an offset of 5,400,000 ms.
                        long offset = System.currentTimeMillis() - new SimpleDateFormat("MMMM dd yyyy HH:mm", Locale.ENGLISH)
                                .parse(picker.selectedMonth + " " + picker.selectedDay + " " + picker.selectedYear + " " + picker.selectedHour + ":" + picker.selectedMinute).getTime();
                        clock.isLoaded = offset >= 0;
                        // Only the size of the offset is kept; its sign lives in isLoaded.
                        clock.lastUpdateTime = Math.abs(offset);
                        clock.timerDone = true;
                    } catch (Exception e) {
                        // After a parse failure the display text has already changed, but the tick
                        // state stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
