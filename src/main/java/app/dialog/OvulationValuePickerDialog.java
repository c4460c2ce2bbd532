/*
 * Runs a dialog for choosing a start date and time on five wheels (year, month, day, hour and
 * minute), an average cycle length and an average period length on two spinners, and a remind-me
 * switch. The constructor only stores the initial strings. onCreate loads the layout, turns those
 * strings into selected values spelled like the wheel labels, reads the saved averages from
 * preferences and records today's month and year. onStart then binds the views, styles them by
 * Analytics.themeIndex, fills the spinners and wheels, limits the month and year wheels to the
 * period around today, and calls updateDays to build the day wheel. The wheel and button listeners
 * are handed this dialog, so its public fields act as shared state between them and the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.WheelAdapter;
import com.briletia.calculator.MainActivity;
import com.yanzhenjie.wheel.WheelView;
import app.analytics.Analytics;
import androidx.core.content.ContextCompat;
import app.core.AppConstants;
import app.calc.util.CalcHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import androidx.activity.StringHelpers;

public final class OvulationValuePickerDialog extends Dialog {
    public Spinner averageCycleSpinner;
    public Spinner averagePeriodSpinner;
    /**
     * Three-letter English abbreviation of today's month, such as "May", set in onCreate and used
     * by onStart to decide which month entries stay on the month wheel.
     */
    public String currentMonth;
    public View remindMeForegroundView;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    /**
     * Backing lists for the five wheels. Wheel positions are found with indexOf on these strings,
     * so each selected value must be spelled exactly like its list entry to be located.
     */
    public ArrayList yearValues;
    public ArrayList monthValues;
    public ArrayList dayValues;
    public ArrayList hourValues;
    public ArrayList minuteValues;
    public TextView yearTextView;
    public TextView monthTextView;
    public TextView dayTextView;
    public TextView hourTextView;
    public TextView minuteTextView;
    public final String initialYear;
    public final String initialMinute;
    public final Context context;
    public final String initialMonth;
    public String currentYear;
    public final String initialDay;
    public final String initialHour;
    public final MainActivity mainActivity;
    /**
     * The current choice for each wheel, held as the same text the wheel shows (for example "07h"
     * or "30m"). onCreate seeds them, and updateDays reads selectedMonth and rewrites selectedDay.
     */
    public String selectedYear;
    public String selectedMonth;
    public String selectedDay;
    public String selectedHour;
    public String selectedMinute;
    public static final int defaultValue;
    public boolean pendingSave = false;
    public boolean remindMeEnabled = false;
    public SwitchCompat remindMeSwitch;
    /**
     * Two-stop colour pair shared by the top and bottom fade of every wheel. It stays null until
     * onStart assigns it, so any wheel styling must run after that assignment.
     */
    public int[] gradientColors;
    public int averageCycleDays = 28;
    /**
     * Spinner position for the cycle length, equal to the number of days minus 20, because the
     * cycle list starts at 20 days.
     */
    public int averageCycleIndex;
    public int averagePeriodDays = 5;
    /**
     * Spinner position for the period length, equal to the number of days minus 1, because the
     * period list starts at 1 day.
     */
    public int averagePeriodIndex;
    /**
     * Position of today's month in the full January-to-December list (0 = January). A value of 0
     * makes onStart also offer December and the previous year.
     */
    public int currentMonthIndex;
    public final CalcHelper calcHelper = CalcHelper.getInstance();
    public final AppPreferences preferences = AppPreferences.getInstance();

    static {
        defaultValue = 0;
    }

    /**
     * Only stores its arguments; nothing is parsed or displayed until onCreate and onStart run,
     * which derive the selected values and the wheels from these strings.
     */
    public OvulationValuePickerDialog(
            Context context, MainActivity mainActivity, String initialMonth, String initialDay, String initialYear,
            String initialHour, String initialMinute) {
        super(context, com.briletia.calculator.free.app.R.style.dialogCustom3);
        this.context = context;
        this.mainActivity = mainActivity;
        this.initialMonth = initialMonth;
        this.initialDay = initialDay;
        this.initialYear = initialYear;
        this.initialHour = initialHour;
        this.initialMinute = initialMinute;
    }

    /**
     * Rebuilds the day wheel for a month name and a year string. It fills dayValues with two-digit
     * labels ("01" onward) up to the month's length, installs a new adapter, caps selectedDay at
     * the last day, scrolls to it and reapplies the listeners and fades. It depends on dayWheel,
     * dayTextView, selectedDay and gradientColors already being set by onStart.
     */
    public final void updateDays(String month, String year) {
        this.dayValues = new ArrayList<>();
        // Every year divisible by 4 takes the 29-day February branch. For example, "2024" % 4 == 0
        // gives 29 days, while "2025" leaves a remainder of 1 and gives 28.
        int yearRemainder = Integer.parseInt(year) % 4;
        CalcHelper helper = this.calcHelper;
        if (yearRemainder == 0) {
            // Leap year: February has 29 days
            switch (helper.fullMonthToShort(month)) {
                case "Apr":
                case "Jun":
                case "Nov":
                case "Sep":
                    for (int day = 1; day <= 30; day++) {
                        this.dayValues.add(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)));
                    }
                    break;
                case "Aug":
                case "Dec":
                case "Jan":
                case "Jul":
                case "Mar":
                case "May":
                case "Oct":
                    for (int day = 1; day <= 31; day++) {
                        this.dayValues.add(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)));
                    }
                    break;
                case "Feb":
                    for (int day = 1; day <= 29; day++) {
                        this.dayValues.add(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)));
                    }
                    break;
                // A month whose abbreviation is not one of the twelve listed leaves dayValues
                // empty.
                default:
                    break;
            }
        } else {
            switch (helper.fullMonthToShort(month)) {
                case "Apr":
                case "Jun":
                case "Nov":
                case "Sep":
                    for (int day = 1; day <= 30; day++) {
                        this.dayValues.add(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)));
                    }
                    break;
                case "Aug":
                case "Dec":
                case "Jan":
                case "Jul":
                case "Mar":
                case "May":
                case "Oct":
                    for (int day = 1; day <= 31; day++) {
                        this.dayValues.add(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)));
                    }
                    break;
                case "Feb":
                    for (int day = 1; day <= 28; day++) {
                        this.dayValues.add(String.format(Locale.ENGLISH, "%02d", Integer.valueOf(day)));
                    }
                    break;
                default:
                    break;
            }
        }

        Context context = this.context;
        ArrayList values = this.dayValues;
        // A fresh adapter replaces the old one on each call, so the wheel always reflects the list
        // just built.
        this.dayWheel.setAdapter(new WheelAdapter(context, values, 1));

        // Clamp the selected day to the length of the selected month
        switch (helper.fullMonthToShort(this.selectedMonth)) {
            case "Apr":
            case "Jun":
            case "Nov":
            case "Sep":
                if (Integer.parseInt(this.selectedDay) >= 30) {
                    this.selectedDay = "30";
                }
                break;
            case "Aug":
            case "Dec":
            case "Jan":
            case "Jul":
            case "Mar":
            case "May":
            case "Oct":
                if (Integer.parseInt(this.selectedDay) >= 31) {
                    this.selectedDay = "31";
                }
                break;
            case "Feb":
                // February's length is read from the list just built rather than recomputed. For
                // example, with 28 entries, a selectedDay of "30" becomes "28".
                if (this.dayValues.size() == 29 && Integer.parseInt(this.selectedDay) >= 29) {
                    this.selectedDay = "29";
                } else if (this.dayValues.size() == 28 && Integer.parseInt(this.selectedDay) >= 28) {
                    this.selectedDay = "28";
                }
                break;
            default:
                break;
        }

        // The lookup compares strings, so selectedDay has to be in the two-digit form, such as
        // "09", to match an entry.
        this.dayWheel.setCurrentItem(this.dayValues.indexOf(this.selectedDay));
        this.dayTextView.setText(this.selectedDay);
        // The listeners and the interpolator are set again on every call, including each rebuild
        // after the month or year changes.
        this.dayWheel.b(new PickerSelectionListener(this, 2));
        this.dayWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.dayWheel.c(new ViewClickListener(5));
        WheelView wheel = this.dayWheel;
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // The top fade runs from the first colour of gradientColors to the second, and the bottom
        // fade below mirrors it.
        GradientDrawable shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setTopShadow(shadow);
        wheel = this.dayWheel;
        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setBottomShadow(shadow);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this.context;
        // The font scale and locale are adjusted before the layout is inflated so that the
        // inflated text picks them up.
        CalcHelper.resetFontScale(context);
        CalcHelper.updateLocale(context);
        this.setContentView(com.briletia.calculator.free.app.R.layout.dialog_ovulation_value_picker);
        Analytics.logScreen("OvulationValuePickerDialog");
        Analytics.logEvent("OvulationValuePickerScreen_Show");
        // The "m" and "h" suffixes mirror the minute and hour wheel labels built in onStart
        // ("%02dm" and "%02dh"), so a two-digit initial value such as "05" becomes "05m" and can
        // be found there.
        this.selectedMinute = StringHelpers.join(new StringBuilder(), this.initialMinute, "m");
        this.selectedHour = StringHelpers.join(new StringBuilder(), this.initialHour, "h");
        this.selectedDay = this.initialDay;
        // Converted with shortMonthToName so it matches the monthNumberToName entries of the month
        // wheel, which onStart looks up by string.
        this.selectedMonth = this.calcHelper.shortMonthToName(this.initialMonth);
        this.selectedYear = this.initialYear;
        AppPreferences prefs = this.preferences;
        // ensurePrefs is called before each access to prefs.store.
        prefs.ensurePrefs(context);
        // These defaults are used only when no value has been saved, giving a 5-day period and a
        // 28-day cycle.
        int periodDays = 5;
        if (prefs.store.contains("OVULATION_AVERAGE_PERIOD_DAYS")) {
            periodDays = prefs.store.getInt("OVULATION_AVERAGE_PERIOD_DAYS", periodDays);
        }

        this.averagePeriodDays = periodDays;
        prefs.ensurePrefs(context);
        int cycleDays = 28;
        if (prefs.store.contains("OVULATION_AVERAGE_CYCLE_DAYS")) {
            cycleDays = prefs.store.getInt("OVULATION_AVERAGE_CYCLE_DAYS", cycleDays);
        }

        this.averageCycleDays = cycleDays;
        // For example, a 28-day cycle gives index 8 on a list that starts at 20, and a 5-day
        // period gives index 4 on a list that starts at 1.
        this.averageCycleIndex = cycleDays - 20;
        this.averagePeriodIndex = this.averagePeriodDays - 1;
        Date now = Calendar.getInstance().getTime();
        // With the English "MMM yyyy" pattern the text looks like "May 2025", so characters 0–2
        // give the month and characters 4–7 give the year.
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        String formatted = format.format(now);
        this.currentMonth = formatted.substring(0, 3);
        this.currentYear = format.format(now).substring(4, 8);
    }

    @Override
    public final void onStart() {
        // All views are looked up here, after onCreate has set the content view, and every wheel
        // is built from the selected values prepared in onCreate.
        super.onStart();
        this.averageCycleSpinner = (Spinner) this.findViewById(com.briletia.calculator.free.app.R.id.average_cycle_spinner);
        this.averagePeriodSpinner = (Spinner) this.findViewById(com.briletia.calculator.free.app.R.id.average_period_spinner);
        final TextView remindMeTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.remind_me_text_view);
        final TextView averageCycleTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.average_cycle_text_view);
        final TextView averagePeriodTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.average_period_text_view);
        this.minuteWheel = (WheelView) this.findViewById(com.briletia.calculator.free.app.R.id.minute_Wheel);
        this.hourWheel = (WheelView) this.findViewById(com.briletia.calculator.free.app.R.id.hour_Wheel);
        this.dayWheel = (WheelView) this.findViewById(com.briletia.calculator.free.app.R.id.date_Wheel);
        this.monthWheel = (WheelView) this.findViewById(com.briletia.calculator.free.app.R.id.month_Wheel);
        this.yearWheel = (WheelView) this.findViewById(com.briletia.calculator.free.app.R.id.year_Wheel);
        this.minuteTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.minute_textView);
        this.hourTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.hour_textView);
        this.dayTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.date_textView);
        this.monthTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.month_textView);
        this.yearTextView = (TextView) this.findViewById(com.briletia.calculator.free.app.R.id.year_textView);
        this.remindMeForegroundView = this.findViewById(com.briletia.calculator.free.app.R.id.remind_me_foreground_view);
        AppPreferences prefs = this.preferences;
        Context context = this.context;
        // Read once from preferences. It sets both the switch and whether the overlay below is
        // shown.
        this.remindMeEnabled = prefs.isOvulationRemindMe(context);
        this.remindMeSwitch = (SwitchCompat) this.findViewById(com.briletia.calculator.free.app.R.id.remind_me_switch);
        Resources resources = context.getResources();
        // The label is assembled from two string resources joined by a space, so it follows the
        // active locale.
        remindMeTextView.setText((CharSequence) (resources.getString(com.briletia.calculator.free.app.R.string.remind_me) + ' ' + resources.getString(com.briletia.calculator.free.app.R.string.notification)));
        final LinearLayout dateLayout = (LinearLayout) this.findViewById(com.briletia.calculator.free.app.R.id.dateTextViewLinearLayout);
        final LinearLayout timeLayout = (LinearLayout) this.findViewById(com.briletia.calculator.free.app.R.id.timeTextViewLinearLayout);
        Drawable background;
        // Theme 0 gives the date and time rows one drawable, and every other theme gives them
        // another.
        if (Analytics.themeIndex == 0) {
            Object lock = AppConstants.lock;
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.round_gradient);
            dateLayout.setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.round_gradient);
            timeLayout.setBackground(background);
        } else {
            Object lock = AppConstants.lock;
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.popup_save_button_roundcut_background);
            dateLayout.setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.popup_save_button_roundcut_background);
            timeLayout.setBackground(background);
        }

        // Theme 8 gets its own border drawable on the four sections, and all other themes share
        // the default border.
        if (Analytics.themeIndex == 8) {
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border_1);
            this.findViewById(com.briletia.calculator.free.app.R.id.start_date_constraint_layout).setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border_1);
            this.findViewById(com.briletia.calculator.free.app.R.id.average_cycle_constraint_layout).setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border_1);
            this.findViewById(com.briletia.calculator.free.app.R.id.average_period_constraint_layout).setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border_1);
            this.findViewById(com.briletia.calculator.free.app.R.id.remind_me_constraint_layout).setBackground(background);
        } else {
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border);
            this.findViewById(com.briletia.calculator.free.app.R.id.start_date_constraint_layout).setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border);
            this.findViewById(com.briletia.calculator.free.app.R.id.average_cycle_constraint_layout).setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border);
            this.findViewById(com.briletia.calculator.free.app.R.id.average_period_constraint_layout).setBackground(background);
            background = ContextCompat.getDrawable(context, com.briletia.calculator.free.app.R.drawable.ovulation_dialog_border);
            this.findViewById(com.briletia.calculator.free.app.R.id.remind_me_constraint_layout).setBackground(background);
        }

        ArrayList periodItems;
        ArrayAdapter adapter;
        ArrayList<String> cycleItems = new ArrayList<String>();

        // This produces 21 labels from "20 days" to "40 days", so position 0 means 20 days, which
        // matches averageCycleIndex.
        for (int days = 20; days <= 40; ++days) {
            Resources itemResources = this.context.getResources();
            StringBuilder item = new StringBuilder();
            item.append(days);
            item.append(' ');
            String daysLabel = itemResources.getString(com.briletia.calculator.free.app.R.string.days);
            item.append(daysLabel);
            cycleItems.add(item.toString());
        }

        adapter = new ArrayAdapter<String>(context,
                com.briletia.calculator.free.app.R.layout.spinner_item_array_adapter_ovulation_dialog, cycleItems);
        adapter.setDropDownViewResource(com.briletia.calculator.free.app.R.layout.spinner_dropdown_item_array_adapter_ovulation_dialog);
        this.averageCycleSpinner.setAdapter(adapter);
        periodItems = new ArrayList<String>();
        String dayLabel = this.context.getResources().getString(com.briletia.calculator.free.app.R.string.day);
        // The first entry uses the singular label, followed by "2 days" to "10 days": 10 entries
        // that line up with averagePeriodIndex.
        periodItems.add("1 " + dayLabel);

        for (int days = 2; days <= 10; ++days) {
            Resources itemResources = this.context.getResources();
            StringBuilder item = new StringBuilder();
            item.append(days);
            item.append(' ');
            String daysLabel = itemResources.getString(com.briletia.calculator.free.app.R.string.days);
            item.append(daysLabel);
            periodItems.add(item.toString());
        }

        adapter = new ArrayAdapter<String>(context,
                com.briletia.calculator.free.app.R.layout.spinner_item_array_adapter_ovulation_dialog, periodItems);
        adapter.setDropDownViewResource(com.briletia.calculator.free.app.R.layout.spinner_dropdown_item_array_adapter_ovulation_dialog);
        this.averagePeriodSpinner.setAdapter(adapter);
        // Both selections are restored from the indexes that onCreate derived from preferences.
        this.averageCycleSpinner.setSelection(this.averageCycleIndex);
        this.averagePeriodSpinner.setSelection(this.averagePeriodIndex);

        // Picks the fade colours for the wheels by theme. Themes 0–10 each fade from an opaque
        // colour to fully transparent, and any other theme index leaves the array null.
        switch (Analytics.themeIndex) {
            case 0:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 1:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 2:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 3:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 4:
                Color.argb(255, 5, 41, 60);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 5:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 6:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 7:
                Color.argb(255, 24, 59, 87);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            // Only theme 8 starts its fade from a dark colour; every other listed theme starts
            // from opaque white.
            case 8:
                Color.argb(255, 7, 7, 27);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 7, 7, 27),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 9:
                Color.argb(255, 43, 58, 72);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            case 10:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                this.gradientColors = new int[]{
                        Color.argb(255, 255, 255, 255),
                        Color.argb(0, 0, 0, 0)
                };
                break;
            default:
                this.gradientColors = null;
                break;
        }

        this.monthValues = new ArrayList<String>();

        // Builds the twelve month names in calendar order, and allMonths below keeps an untouched
        // copy to iterate while entries are removed from monthValues.
        for (int monthNumber = 1; monthNumber <= 12; ++monthNumber) {
            this.monthValues.add(this.calcHelper.monthNumberToName(monthNumber));
        }

        ArrayList allMonths = new ArrayList(this.monthValues);
        this.currentMonthIndex = this.monthValues.indexOf(this.calcHelper.shortMonthToName(this.currentMonth));

        // Keep only the current and the previous month; in January the previous one is December
        for (int index = 0; index < allMonths.size(); ++index) {
            int monthIndex = this.currentMonthIndex;
            // Keeps today's month and the one before it. For example, with May (index 4) only
            // April and May remain. With January (index 0), no index equals -1, so everything is
            // dropped except January and December.
            if (index != monthIndex - 1 && index != monthIndex) {
                // December is removed and re-inserted at position 0, so January gives [December,
                // January] in chronological order.
                if (monthIndex == 0 && index == 11) {
                    this.monthValues.remove(allMonths.get(index));
                    this.monthValues.add(0, (String) allMonths.get(index));
                } else {
                    this.monthValues.remove(allMonths.get(index));
                }
            }
        }

        this.monthWheel.setAdapter(new WheelAdapter(this.context, this.monthValues, 1));
        // The wheel opens on selectedMonth, which has to be one of the kept names to be located.
        this.monthWheel.setCurrentItem(this.monthValues.indexOf(this.selectedMonth));
        this.monthTextView.setText(this.selectedMonth);
        this.monthWheel.b(new PickerSelectionListener(this, 4));
        this.monthWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.monthWheel.c(new ViewClickListener(7));
        WheelView wheel = this.monthWheel;
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setTopShadow(shadow);
        wheel = this.monthWheel;
        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setBottomShadow(shadow);
        this.yearValues = new ArrayList<String>();

        // The full range is 2020–2050, and it is then cut down to the years around today.
        for (int yearNumber = 2020; yearNumber <= 2050; ++yearNumber) {
            this.yearValues.add(String.valueOf(yearNumber));
        }

        ArrayList allYears = new ArrayList(this.yearValues);
        int currentYearIndex = this.yearValues.indexOf(this.currentYear);

        // Keep only the current year, plus the previous one in January
        for (int index = 0; index < allYears.size(); ++index) {
            // Keeps the current year, plus the year before only when today is in January. For
            // example, in January 2025 the wheel shows 2024 and 2025, while in May 2025 it shows
            // 2025 alone.
            if (index != currentYearIndex && (this.currentMonthIndex != 0 || index != currentYearIndex - 1)) {
                this.yearValues.remove(allYears.get(index));
            }
        }

        this.yearWheel.setAdapter(new WheelAdapter(this.context, this.yearValues, 1));
        this.yearWheel.setCurrentItem(this.yearValues.indexOf(this.selectedYear));
        this.yearTextView.setText(this.selectedYear);
        this.yearWheel.b(new PickerSelectionListener(this, 0));
        this.yearWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.yearWheel.c(new ViewClickListener(3));
        wheel = this.yearWheel;
        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setTopShadow(shadow);
        wheel = this.yearWheel;
        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setBottomShadow(shadow);
        // The day wheel is built last among the date wheels because it needs selectedMonth,
        // selectedYear and gradientColors, all of which are set by this point.
        this.updateDays(this.selectedMonth, this.selectedYear);
        this.hourValues = new ArrayList<String>();

        // Labels run from "00h" to "23h", matching the suffixed selectedHour from onCreate.
        for (int hour = 0; hour < 24; ++hour) {
            this.hourValues.add(String.format(Locale.ENGLISH, "%02dh", Integer.valueOf(hour)));
        }

        this.hourWheel.setAdapter(new WheelAdapter(this.context, this.hourValues, 1));
        this.hourWheel.setCurrentItem(this.hourValues.indexOf(this.selectedHour));
        this.hourTextView.setText(this.selectedHour);
        this.hourWheel.b(new PickerSelectionListener(this, 3));
        this.hourWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.hourWheel.c(new ViewClickListener(6));
        wheel = this.hourWheel;
        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setTopShadow(shadow);
        wheel = this.hourWheel;
        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setBottomShadow(shadow);
        this.minuteValues = new ArrayList<String>();

        // Labels run from "00m" to "59m", matching the suffixed selectedMinute from onCreate.
        for (int minute = 0; minute <= 59; ++minute) {
            this.minuteValues.add(String.format(Locale.ENGLISH, "%02dm", Integer.valueOf(minute)));
        }

        this.minuteWheel.setAdapter(new WheelAdapter(this.context, this.minuteValues, 1));
        this.minuteWheel.setCurrentItem(this.minuteValues.indexOf(this.selectedMinute));
        this.minuteTextView.setText(this.selectedMinute);
        this.minuteWheel.b(new PickerSelectionListener(this, 1));
        this.minuteWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.minuteWheel.c(new ViewClickListener(4));
        wheel = this.minuteWheel;
        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setTopShadow(shadow);
        wheel = this.minuteWheel;
        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        shadow = new GradientDrawable(orientation, this.gradientColors);
        wheel.setBottomShadow(shadow);
        // The OK and Cancel buttons share one listener class and are told apart by the second
        // argument.
        this.findViewById(com.briletia.calculator.free.app.R.id.okTextView).setOnClickListener(new PickerButtonListener(this, 0));
        this.findViewById(com.briletia.calculator.free.app.R.id.cancelTextView).setOnClickListener(new PickerButtonListener(this, 1));
        // setOnClickListener marks the view as clickable even with a null listener, so while it is
        // visible the overlay absorbs taps meant for the views beneath it.
        this.remindMeForegroundView.setOnClickListener(null);
        // The overlay is hidden when reminders are on and shown when they are off.
        if (this.remindMeEnabled) {
            this.remindMeForegroundView.setVisibility(View.GONE);
        } else {
            this.remindMeForegroundView.setVisibility(View.VISIBLE);
        }

        // The checked state is set before the listener is attached, so restoring the saved value
        // does not trigger the listener.
        this.remindMeSwitch.setChecked(this.remindMeEnabled);
        this.remindMeSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
        String language = prefs.getLanguageName(context);
        // For any language other than English, the two spinner captions are reduced to 12 sp.
        if (!language.equalsIgnoreCase("en")) {
            averagePeriodTextView.setTextSize(12.0F);
            averageCycleTextView.setTextSize(12.0F);
        }
    }
}
