/*
 * Shows a dialog of five scrolling wheels (year, month, day, hour, minute) that start at the
 * values passed to the constructor and track the user's current choice in the selected* fields.
 * The constructor only stores the starting strings. onCreate finds the views, wires the OK and
 * cancel buttons and copies the starting values into the selected* fields. onStart then shows or
 * hides the ad area, builds the theme-coloured shadows and fills every wheel. updateDayWheel
 * rebuilds only the day wheel for a given month and year, so it must run after selectedMonth,
 * selectedDay and both shadows are set.
 */
package dialog;

import app.dialog.AppPreferences;
import app.dialog.ViewClickListener;
import app.dialog.TimeAndDatePickerClickListener;

import app.dialog.DatePickerSelectionListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.yanzhenjie.wheel.WheelView;

import app.database.NativeAdManager;
import app.analytics.Analytics;
import app.ui.WheelAdapter;
import app.calc.util.CalcHelper;

import java.util.ArrayList;
import java.util.Locale;

public final class TimeAndDatePickerDialog extends Dialog {

    /**
     * Set in a static block rather than inline, so it is a plain static final and not a
     * compile-time constant.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final Context context;
    public final Activity activity;
    public final String title;
    /**
     * Shared helper used for the conversions between month formats and for the isPaused and
     * isDebug flags read in onStart.
     */
    public final CalcHelper calendarHelper = CalcHelper.getInstance();
    public final String monthValue;
    public final String dayValue;
    public final String yearValue;
    public final String hourValue;
    public final String minuteValue;
    public boolean changed = false;
    public WheelView minuteWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView monthWheel;
    public WheelView yearWheel;
    public TextView minuteTextView;
    public TextView hourTextView;
    public TextView monthTextView;
    public TextView yearTextView;
    public TextView dayTextView;
    public GradientDrawable topShadow;
    public GradientDrawable bottomShadow;
    public final ArrayList minuteList = new ArrayList<>();
    public final ArrayList hourList = new ArrayList<>();
    public final ArrayList monthList = new ArrayList<>();
    public final ArrayList dayList = new ArrayList<>();
    public final ArrayList yearList = new ArrayList<>();
    /**
     * The selected* fields hold the choice currently shown, as the same strings the wheel lists
     * contain, e.g. two-digit "05" for minutes, hours and days.
     */
    public String selectedMinute;
    public String selectedHour;
    public String selectedMonth;
    public String selectedDay;
    public String selectedYear;

    /**
     * Only stores the arguments; no view exists until onCreate runs, so the wheels and text views
     * stay null until then.
     */
    public TimeAndDatePickerDialog(Context context, String title, String yearValue, String monthValue, String dayValue, String hourValue, String minuteValue, MainActivity activity) {
        super(context, R.style.dialogCustom2);
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.monthValue = monthValue;
        this.dayValue = dayValue;
        this.yearValue = yearValue;
        this.hourValue = hourValue;
        this.minuteValue = minuteValue;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_and_date_picker_dialog);
        Analytics.logScreen("TimeAndDatePickerDialog");
        Analytics.logEvent("TimeAndDatePickerScreen_Show");
        // The starting values are copied so that the selected* fields can change while the
        // constructor values stay as they were given.
        selectedMinute = minuteValue;
        selectedHour = hourValue;
        selectedDay = dayValue;
        // The month arrives in short form and is turned into the full name, so that it can be
        // looked up in monthList, whose entries come from monthNumberToName.
        selectedMonth = calendarHelper.shortMonthToName(monthValue);
        selectedYear = yearValue;

        TextView headingTv = (TextView) findViewById(com.google.firebase.R.id.title);
        headingTv.setText(title);
        // Any language other than English gets a smaller heading, down to 13.
        if (!AppPreferences.getInstance().getLanguageName(context).equalsIgnoreCase("en")) {
            headingTv.setTextSize(13);
        }
        // Both buttons use the same listener class; the second argument, 0 for OK and 1 for
        // cancel, tells the listener which button it is attached to.
        findViewById(R.id.ok).setOnClickListener(new TimeAndDatePickerClickListener(this, 0));
        findViewById(R.id.cancel).setOnClickListener(new TimeAndDatePickerClickListener(this, 1));

        minuteWheel = (WheelView) findViewById(R.id.minute_Wheel);
        hourWheel = (WheelView) findViewById(R.id.hour_Wheel);
        dayWheel = (WheelView) findViewById(R.id.date_Wheel);
        monthWheel = (WheelView) findViewById(R.id.month_Wheel);
        yearWheel = (WheelView) findViewById(R.id.year_Wheel);

        minuteTextView = (TextView) findViewById(R.id.minute_textView);
        hourTextView = (TextView) findViewById(R.id.hour_textView);
        dayTextView = (TextView) findViewById(R.id.date_textView);
        monthTextView = (TextView) findViewById(R.id.month_textView);
        yearTextView = (TextView) findViewById(R.id.year_textView);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The non-short-circuit | evaluates both flags; the ad area is hidden if either is true,
        // and a banner is loaded only when both are false.
        if (calendarHelper.isPaused | calendarHelper.isDebug) {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.GONE);
        } else {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.VISIBLE);
            NativeAdManager nativeAdManager = new NativeAdManager(this.context, this.activity, (ImageView) findViewById(R.id.staticAdds), (RelativeLayout) findViewById(R.id.linearSettingsScreenAds));
            nativeAdManager.loadBanner();
        }
        // Shadow gradient colors depend on the current theme
        int[] colors = null;
        // Only theme indexes 0 to 10 assign colors; any other index leaves the array null when it
        // is passed to the drawables below.
        switch (Analytics.themeIndex) {
            case 0:
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 1:
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 2:
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 3:
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 4:
                colors = new int[]{Color.argb(255, 5, 41, 60), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 5:
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 6:
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 7:
                colors = new int[]{Color.argb(255, 24, 59, 87), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 8:
                colors = new int[]{Color.argb(255, 7, 7, 27), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 7, 7, 27);
                Color.argb(0, 0, 0, 0);
                break;
            case 9:
                colors = new int[]{Color.argb(255, 43, 58, 72), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
            case 10:
                colors = new int[]{Color.argb(255, 255, 255, 255), Color.argb(0, 0, 0, 0)};
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                break;
        }
        // Both shadows use the same two colors, an opaque tone fading to fully transparent, with
        // opposite orientations, so each wheel fades toward its top and bottom edges.
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);

        // onStart runs each time the dialog is shown, so each list is cleared before it is
        // refilled; otherwise a second show would append duplicate entries.
        yearList.clear();
        // Eighty entries, "1971" to "2050". indexOf returns -1 for a starting year outside this
        // range or in another format.
        for (int i = 1971; i <= 2050; ++i) {
            yearList.add(String.valueOf(i));
        }
        yearWheel.setAdapter(new WheelAdapter(context, yearList, 0));
        yearWheel.setCurrentItem(yearList.indexOf(selectedYear));
        yearTextView.setText(selectedYear);
        // Each wheel gets its own listener index, here 2, and the listener receives this dialog,
        // so a scroll can update the selected* fields and text views.
        yearWheel.b(new DatePickerSelectionListener(this, 2));
        yearWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        yearWheel.c(new ViewClickListener(10));
        yearWheel.setTopShadow(topShadow);
        yearWheel.setBottomShadow(bottomShadow);
        monthList.clear();
        for (int i = 1; i <= 12; ++i) {
            monthList.add(calendarHelper.monthNumberToName(i));
        }
        monthWheel.setAdapter(new WheelAdapter(context, monthList, 0));
        monthWheel.setCurrentItem(monthList.indexOf(selectedMonth));
        monthTextView.setText(selectedMonth);
        monthWheel.b(new DatePickerSelectionListener(this, 3));
        monthWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        monthWheel.c(new ViewClickListener(11));
        monthWheel.setTopShadow(topShadow);
        monthWheel.setBottomShadow(bottomShadow);
        // Runs after the year and month wheels because it reads selectedMonth and selectedYear and
        // applies the shadows built above.
        updateDayWheel(selectedMonth, selectedYear);
        hourList.clear();
        for (int i = 0; i < 24; ++i) {
            // Hours run "00" to "23", zero-padded with an English locale so the digits stay ASCII
            // whatever the device language; a starting hour of "7" instead of "07" would not be
            // found.
            hourList.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        hourWheel.setAdapter(new WheelAdapter(context, hourList, 0));
        hourWheel.setCurrentItem(hourList.indexOf(selectedHour));
        hourTextView.setText(selectedHour);
        hourWheel.b(new DatePickerSelectionListener(this, 4));
        hourWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        hourWheel.c(new ViewClickListener(12));
        hourWheel.setTopShadow(topShadow);
        hourWheel.setBottomShadow(bottomShadow);
        minuteList.clear();
        // Minutes run "00" to "59" with the same padding rule as hours.
        for (int i = 0; i <= 59; ++i) {
            minuteList.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        minuteWheel.setAdapter(new WheelAdapter(context, minuteList, 0));
        minuteWheel.setCurrentItem(minuteList.indexOf(selectedMinute));
        minuteTextView.setText(selectedMinute);
        minuteWheel.b(new DatePickerSelectionListener(this, 0));
        minuteWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        minuteWheel.c(new ViewClickListener(8));
        minuteWheel.setTopShadow(topShadow);
        minuteWheel.setBottomShadow(bottomShadow);
    }

    /**
     * Rebuilds the day list and gives the day wheel a new adapter, listener and shadows on each
     * call, so a listener can call it again after a month or year change.
     */
    public final void updateDayWheel(String month, String year) {
        // If fullMonthToShort returns none of the twelve short names, no case matches and the day
        // wheel is left with an empty list.
        dayList.clear();
        // Every fourth year February gets 29 days
        if (Integer.parseInt(year) % 4 == 0) {
            switch (calendarHelper.fullMonthToShort(month)) {
                case "Jan":
                case "Mar":
                case "May":
                case "Jul":
                case "Aug":
                case "Oct":
                case "Dec":
                    // Days are "01" to "31", padded to two digits so they match day values written
                    // in the same form.
                    for (int i = 1; i <= 31; ++i) {
                        dayList.add(String.format(Locale.ENGLISH, "%02d", i));
                    }
                    break;
                case "Apr":
                case "Jun":
                case "Sep":
                case "Nov":
                    for (int i = 1; i <= 30; ++i) {
                        dayList.add(String.format(Locale.ENGLISH, "%02d", i));
                    }
                    break;
                case "Feb":
                    for (int i = 1; i <= 29; ++i) {
                        dayList.add(String.format(Locale.ENGLISH, "%02d", i));
                    }
                    break;
            }
        } else {
            // The two branches differ only in the February count, 29 above and 28 here.
            switch (calendarHelper.fullMonthToShort(month)) {
                case "Jan":
                case "Mar":
                case "May":
                case "Jul":
                case "Aug":
                case "Oct":
                case "Dec":
                    for (int i = 1; i <= 31; ++i) {
                        dayList.add(String.format(Locale.ENGLISH, "%02d", i));
                    }
                    break;
                case "Apr":
                case "Jun":
                case "Sep":
                case "Nov":
                    for (int i = 1; i <= 30; ++i) {
                        dayList.add(String.format(Locale.ENGLISH, "%02d", i));
                    }
                    break;
                case "Feb":
                    for (int i = 1; i <= 28; ++i) {
                        dayList.add(String.format(Locale.ENGLISH, "%02d", i));
                    }
                    break;
            }
        }

        dayWheel.setAdapter(new WheelAdapter(context, dayList, 0));
        // Clamp the selected day to the length of the selected month
        switch (calendarHelper.fullMonthToShort(selectedMonth)) {
            case "Jan":
            case "Mar":
            case "May":
            case "Jul":
            case "Aug":
            case "Oct":
            case "Dec":
                if (Integer.parseInt(selectedDay) >= 31) {
                    selectedDay = "31";
                }
                break;
            case "Apr":
            case "Jun":
            case "Sep":
            case "Nov":
                if (Integer.parseInt(selectedDay) >= 30) {
                    selectedDay = "30";
                }
                break;
            case "Feb":
                // February's limit comes from the list size just built, not from the year again.
                // With selectedDay "30" in 2023 the list has 28 entries, so the day becomes "28"
                // and the wheel moves to index 27.
                if (dayList.size() == 29 && Integer.parseInt(selectedDay) >= 29) {
                    selectedDay = "29";
                } else if (dayList.size() == 28 && Integer.parseInt(selectedDay) >= 28) {
                    selectedDay = "28";
                }
                break;
        }
        // The clamp only writes two-digit values, so a clamped day is always found. An unclamped
        // day must already be two digits, since "5" is not in the list while "05" is.
        dayWheel.setCurrentItem(dayList.indexOf(selectedDay));
        dayTextView.setText(selectedDay);
        dayWheel.b(new DatePickerSelectionListener(this, 1));
        dayWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        dayWheel.c(new ViewClickListener(9));
        dayWheel.setTopShadow(topShadow);
        dayWheel.setBottomShadow(bottomShadow);
    }
}
