/*
 * Shows a month/day/year picker on three wheels and keeps the chosen values as strings in
 * selectedMonth, selectedDay and selectedYear. The constructor stores the starting values, and
 * onCreate copies them into those fields, converting the month with shortMonthToName. onStart then
 * fills the year and month wheels and builds the gradient shadows shared by all three wheels. It
 * finishes by calling populateDays, which sizes the day list to the month and leap year and keeps
 * the day within range. populateDays uses dayWheel and the shadows, so it needs onStart to have
 * set them first.
 */
package app.dialog;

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

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.database.NativeAdManager;
import app.ui.WheelAdapter;

import java.util.ArrayList;

public final class DatePickerDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Starting month as passed in; onCreate passes it through calcHelper.shortMonthToName to get
     * selectedMonth.
     */
    public final String date;
    public final String day;
    public final String title;
    public final String year;
    public final CalcHelper calcHelper = CalcHelper.getInstance();
    public final Context context;
    public final Activity activity;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView yearWheel;
    public TextView monthTextView;
    public TextView dayTextView;
    public TextView yearTextView;
    public boolean isChanged = false;
    /**
     * Current wheel values as strings. Wheels are positioned with indexOf on these, so each must
     * equal a list entry exactly; otherwise indexOf gives -1.
     */
    public String selectedMonth;
    public String selectedDay;
    public String selectedYear;
    /**
     * Raw lists, cleared and refilled on each build so a reshown dialog doesn't stack duplicate
     * entries.
     */
    public final ArrayList monthItems = new ArrayList();
    public final ArrayList dayItems = new ArrayList();
    public final ArrayList yearItems = new ArrayList();
    /**
     * Built in onStart and shared by all three wheels, including the day wheel that populateDays
     * rebuilds.
     */
    public GradientDrawable topShadow;
    public GradientDrawable bottomShadow;

    public DatePickerDialog(Context context, String title, String date, String day, String year, MainActivity activity) {
        super(context, R.style.dialogCustom2);
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.date = date;
        this.day = day;
        this.year = year;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datepicker);
        // Must be set here, before onStart reads it to position the month wheel and size the day
        // list.
        this.selectedMonth = this.calcHelper.shortMonthToName(this.date);
        this.selectedDay = this.day;
        this.selectedYear = this.year;
        ((TextView) findViewById(R.id.title)).setText(this.title);
        // Action code 0 is OK and 1 is cancel for DatePickerClickListener.
        findViewById(R.id.ok).setOnClickListener(new DatePickerClickListener(this, 0));
        findViewById(R.id.cancel).setOnClickListener(new DatePickerClickListener(this, 1));
        // On phones only, the listed language codes get 16sp text on the buttons and title.
        // getLanguageName is called again for each comparison.
        if (!CalcHelper.isTablet(this.context)) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            if (appPreferences.getLanguageName(this.context).equalsIgnoreCase("pt") || appPreferences.getLanguageName(this.context).equalsIgnoreCase("nl") || appPreferences.getLanguageName(this.context).equalsIgnoreCase("fr") || appPreferences.getLanguageName(this.context).equalsIgnoreCase("el") || appPreferences.getLanguageName(this.context).equalsIgnoreCase("de") || appPreferences.getLanguageName(this.context).equalsIgnoreCase("ru") || appPreferences.getLanguageName(this.context).equalsIgnoreCase("es") || appPreferences.getLanguageName(this.context).equalsIgnoreCase("sk")) {
                ((TextView) findViewById(R.id.ok)).setTextSize(16.0f);
                ((TextView) findViewById(R.id.cancel)).setTextSize(16.0f);
                ((TextView) findViewById(R.id.title)).setTextSize(16.0f);
            }
        }
        Analytics.logScreen("DatePickerDialog");
        Analytics.logEvent("DatePickerScreen_Show");
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.monthWheel = (WheelView) findViewById(R.id.month_Wheel);
        this.dayWheel = (WheelView) findViewById(R.id.date_Wheel);
        this.yearWheel = (WheelView) findViewById(R.id.year_Wheel);
        this.monthTextView = (TextView) findViewById(R.id.month_textView);
        this.dayTextView = (TextView) findViewById(R.id.date_textView);
        this.yearTextView = (TextView) findViewById(R.id.year_textView);
        // The non-short-circuit | evaluates both flags. The ad area is hidden if either is true,
        // otherwise it is shown and a banner is loaded into it.
        if (this.calcHelper.isPaused | this.calcHelper.isDebug) {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.GONE);
        } else {
            findViewById(R.id.SettingsScreenAds).setVisibility(View.VISIBLE);
            new NativeAdManager(this.context, this.activity, (ImageView) findViewById(R.id.staticAdds), (RelativeLayout) findViewById(R.id.linearSettingsScreenAds)).loadBanner();
        }
        int[] colors;
        // The theme index picks the opaque start colour of the wheel shadows, which fade to fully
        // transparent. Themes 4, 7, 8 and 9 use dark blues and the rest use white.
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
            default:
                colors = null;
                break;
        }
        // The top shadow fades downward from the theme colour and the bottom one fades upward,
        // using the same colour pair.
        this.topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        this.bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        this.yearItems.clear();
        // 201 entries, 1900 to 2100 inclusive. A selectedYear outside this range makes indexOf
        // return -1.
        for (int year = 1900; year <= 2100; year++) {
            this.yearItems.add("" + year);
        }
        this.yearWheel.setAdapter(new WheelAdapter(this.context, this.yearItems, 0));
        // For example, "2024" sits at index 124 (2024 minus 1900).
        this.yearWheel.setCurrentItem(this.yearItems.indexOf(this.selectedYear));
        this.yearTextView.setText(this.selectedYear);
        // Listener codes per wheel, for both DatePickerItemListener and ViewClickListener: 0 month, 1
        // year, 2 day.
        this.yearWheel.b(new DatePickerItemListener(this, 1));
        this.yearWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.yearWheel.c(new ViewClickListener(1));
        this.yearWheel.setTopShadow(this.topShadow);
        this.yearWheel.setBottomShadow(this.bottomShadow);
        this.monthItems.clear();
        // The names come from monthNumberToName, so selectedMonth must use the same spelling to be
        // found by indexOf.
        for (int month = 1; month <= 12; month++) {
            this.monthItems.add(this.calcHelper.monthNumberToName(month));
        }
        this.monthWheel.setAdapter(new WheelAdapter(this.context, this.monthItems, 0));
        this.monthWheel.setCurrentItem(this.monthItems.indexOf(this.selectedMonth));
        this.monthTextView.setText(this.selectedMonth);
        this.monthWheel.b(new DatePickerItemListener(this, 0));
        this.monthWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.monthWheel.c(new ViewClickListener(0));
        this.monthWheel.setTopShadow(this.topShadow);
        this.monthWheel.setBottomShadow(this.bottomShadow);
        // Runs last because it reads selectedMonth and selectedYear and uses the shadows built
        // above.
        populateDays(this.selectedMonth, this.selectedYear);
    }

    /**
     * Rebuilds the day list for the given month and year and gives the day wheel a new adapter. It
     * then lowers selectedDay if it exceeds the month length, positions the wheel and reattaches
     * the wheel's listeners with code 2. The length uses the month argument, while the clamp
     * switches on the selectedMonth field.
     */
    public final void populateDays(String month, String year) {
        this.dayItems.clear();
        // Throws NumberFormatException if year is not a plain integer string.
        int year_int = Integer.parseInt(year);
        // Not a leap year: not divisible by 4, or a century not divisible by 400
        if (year_int % 4 != 0 || (year_int % 100 == 0 && year_int % 400 != 0)) {
            // The month name is reduced to a three-letter key. A key that matches no case leaves
            // dayItems empty.
            switch (this.calcHelper.fullMonthToShort(month)) {
                case "Apr":
                case "Jun":
                case "Nov":
                case "Sep":
                    for (int day = 1; day <= 30; day++) {
                        this.dayItems.add("" + day);
                    }
                    break;
                case "Aug":
                case "Dec":
                case "Jan":
                case "Jul":
                case "Mar":
                case "May":
                case "Oct":
                    for (int day2 = 1; day2 <= 31; day2++) {
                        this.dayItems.add("" + day2);
                    }
                    break;
                case "Feb":
                    for (int day3 = 1; day3 <= 28; day3++) {
                        this.dayItems.add("" + day3);
                    }
                    break;
            }
        } else {
            switch (this.calcHelper.fullMonthToShort(month)) {
                case "Apr":
                case "Jun":
                case "Nov":
                case "Sep":
                    for (int day4 = 1; day4 <= 30; day4++) {
                        this.dayItems.add("" + day4);
                    }
                    break;
                case "Aug":
                case "Dec":
                case "Jan":
                case "Jul":
                case "Mar":
                case "May":
                case "Oct":
                    for (int day5 = 1; day5 <= 31; day5++) {
                        this.dayItems.add("" + day5);
                    }
                    break;
                case "Feb":
                    for (int day6 = 1; day6 <= 29; day6++) {
                        this.dayItems.add("" + day6);
                    }
                    break;
            }
        }
        // A fresh adapter each call so the wheel reflects the new list length.
        this.dayWheel.setAdapter(new WheelAdapter(this.context, this.dayItems, 0));
        // Clamp the selected day to the length of the selected month
        switch (this.calcHelper.fullMonthToShort(this.selectedMonth)) {
            case "Apr":
            case "Jun":
            case "Nov":
            case "Sep":
                // Only lowers the day. For example, "31" in April becomes "30", while "15" is left
                // alone.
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
                // February length is read from the list just built. For example, "30" with 2023
                // gives 28 items, so the day becomes "28". With 2024 it becomes "29".
                if (this.dayItems.size() == 29 && Integer.parseInt(this.selectedDay) >= 29) {
                    this.selectedDay = "29";
                } else if (this.dayItems.size() == 28 && Integer.parseInt(this.selectedDay) >= 28) {
                    this.selectedDay = "28";
                }
                break;
        }
        // String lookup, so "15" lands on index 14.
        this.dayWheel.setCurrentItem(this.dayItems.indexOf(this.selectedDay));
        this.dayTextView.setText(this.selectedDay);
        this.dayWheel.b(new DatePickerItemListener(this, 2));
        this.dayWheel.setInterpolator(new AccelerateDecelerateInterpolator());
        this.dayWheel.c(new ViewClickListener(2));
        this.dayWheel.setTopShadow(this.topShadow);
        this.dayWheel.setBottomShadow(this.bottomShadow);
    }
}
