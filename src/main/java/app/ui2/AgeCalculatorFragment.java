/*
 * Computes the span from a birth date to a second date and shows it in an Android fragment as
 * years, months and days, plus running totals. Both dates are stored twice. One form is the day,
 * month and year strings in btnDob and btnDate. The other is the "dd/MM/yyyy" strings in date2 and
 * date1, and getAgeResult reads both forms. onStart binds the views, defaults the second date to
 * today and recomputes when a result already existed; onResume styles the views for the active
 * theme and wires both date fields, so it relies on onStart having run first. getAgeResult also
 * fills the text fields the share item sends, so sharing works only after a successful
 * calculation.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import app.dialog.AppPreferences;
import app.dialog.DatePickerDialog;
import app.calc.util.CalcHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;
import androidx.activity.PostedTask;

public final class AgeCalculatorFragment extends Fragment {
    public static AgeCalculatorFragment instance;
    public final Context context;

    public final AppPreferences settings = AppPreferences.getInstance();
    public final CalcHelper helper = CalcHelper.getInstance();
    /**
     * End date as "dd/MM/yyyy", set to today in onStart or rebuilt from btnDate; getAgeResult
     * treats it as the later of the two dates.
     */
    public String date1 = null;
    /**
     * Birth date in the same "dd/MM/yyyy" form; getAgeResult returns at once while this or date1
     * is null or empty.
     */
    public String date2 = null;
    public View rootView;
    /**
     * Multi-line totals block built by getAgeResult; the share action refuses to send while it is
     * empty.
     */
    public String tv4Text = "";
    /**
     * One-line summary that becomes the first line of the shared text.
     */
    public String tvBottomText = "";
    /**
     * Middle line of the shared text; it is filled after getAgeResult has returned, so it can
     * still be empty just after a calculation.
     */
    public String tvTopText = "";
    /**
     * When true, the next getAgeResult that gets past its negative-span check counts one press and
     * schedules the activity's delayed task, then clears itself so that result is counted once.
     */
    public boolean shouldCalculate = false;
    /**
     * Birth-date parts: index 0 is day of month, 1 is month counted from 1, 2 is year, all as
     * decimal strings; null until a birth date is set.
     */
    public final String[] btnDob = new String[3];
    /**
     * Second-date parts in the same order; onStart fills them from today only when a part is null,
     * so a chosen date survives a restart of the fragment.
     */
    public final String[] btnDate = new String[3];
    /**
     * Set true only after getAgeResult passes its negative-span check; onStart uses it to decide
     * whether to recompute, and the share action to decide whether to send.
     */
    public boolean isResultCalculated = false;
    public final MainActivity mainActivity;
    public TextView getYearsView;
    public TextView ageTxt;
    public TextView daysMonthsTotal;
    public TextView getMonthsView;
    public TextView getWeeksView;
    public TextView getSecondView;
    public TextView getHoursView;
    public TextView getDaysView;
    public TextView yearsView;
    public View yearsFieldsConstraintLayout;
    public View yearsFieldsOneConstraintLayout;
    /**
     * Picker dialogs; onPause dismisses whichever of them is showing.
     */
    public DatePickerDialog datePickerDialog;
    public DatePickerDialog datePickerDialog2;


    /**
     * Keeps the given context and activity for every later resource lookup, toast and activity
     * call, so they are available before onAttach runs.
     */
    public AgeCalculatorFragment(Context context, MainActivity mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;
    }

    /**
     * Maps 2 through 12 to English three-letter month names; 1 and every other number, including 0
     * or 13, fall to the default and yield "Jan". Callers pass a month counted from 1, such as
     * Calendar.MONTH + 1.
     */
    public static String convertMonthNumberToName(int monthNumber) {
        return switch (monthNumber) {
            case 2 -> "Feb";
            case 3 -> "Mar";
            case 4 -> "Apr";
            case 5 -> "May";
            case 6 -> "Jun";
            case 7 -> "Jul";
            case 8 -> "Aug";
            case 9 -> "Sep";
            case 10 -> "Oct";
            case 11 -> "Nov";
            case 12 -> "Dec";
            default -> "Jan";
        };
    }

    /**
     * Inverse of convertMonthNumberToName with exact, case-sensitive matching; any unknown name,
     * including "feb", yields 1.
     */
    public static int convertMonthNameToNumber(String monthName) {
        return switch (monthName) {
            case "Feb" -> 2;
            case "Mar" -> 3;
            case "Apr" -> 4;
            case "May" -> 5;
            case "Jun" -> 6;
            case "Jul" -> 7;
            case "Aug" -> 8;
            case "Sep" -> 9;
            case "Oct" -> 10;
            case "Nov" -> 11;
            case "Dec" -> 12;
            default -> 1;
        };
    }

    /**
     * Needs rootView, the result views bound in onStart, and both date forms describing the same
     * two dates. Years and months come from calendar fields, the totals from the millisecond span,
     * and the leftover days from a separate anchor date built from btnDob and btnDate.
     */
    public final void getAgeResult() {
        String[] btnDate = this.btnDate;
        String[] btnDob = this.btnDob;
        Locale source;
        // A fixed Locale.US parser keeps parsing independent of the device locale; the same locale
        // is reused for the anchor dates below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", source = Locale.US);
        try {
            // Nothing changes until both dates exist; the result panel keeps whatever visibility
            // it had.
            if (date2 == null || date1 == null || date2.isEmpty() || date1.isEmpty()) {
                return;
            }
            rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.VISIBLE);
            // date, parsed from date2, is the birth date and start; date3, parsed from date1, is
            // the end.
            Date date = simpleDateFormat.parse(date2);
            Date date3 = simpleDateFormat.parse(date1);

            Calendar startCal = new GregorianCalendar();
            startCal.setTime(Objects.requireNonNull(date));

            Calendar endCal = new GregorianCalendar();
            endCal.setTime(Objects.requireNonNull(date3));

            // Whole years start as the plain year difference and drop by one when the end month
            // and day fall before the birth month and day. Example: birth on day 20 of month 5,
            // end on day 10 of month 3, years 24 apart; month 3 precedes month 5, so 24 becomes
            // 23.
            int currentAgeYear = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, but the offset cancels in the difference; for the
            // example, 24 * 12 + (2 - 4) = 286.
            int totalMonths = (currentAgeYear * 12) + (endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH));

            // In the same month the year is complete only once the end day has reached the birth
            // day. Birth on day 15 and end on day 10 of the same month, 24 years apart, therefore
            // gives 23.
            if (endCal.get(Calendar.MONTH) == startCal.get(Calendar.MONTH)) {
                if (endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH)) {
                    currentAgeYear--;
                }
            } else if (endCal.get(Calendar.MONTH) < startCal.get(Calendar.MONTH)) {
                currentAgeYear--;
            }

            // The last month is unfinished whenever the end day precedes the birth day, whatever
            // the months, so the example gives 286 - 1 = 285.
            if (endCal.get(Calendar.DAY_OF_MONTH) < startCal.get(Calendar.DAY_OF_MONTH)) {
                totalMonths--;
            }


            // A negative span means the birth date is after the end date. That case clears the
            // result flag, shows the entervalue message and hides the panel.
            long diff = date3.getTime() - date.getTime();
            if (diff < 0) {
                isResultCalculated = false;
                if (CalcHelper.isTablet(context)) {
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.entervalue), Toast.LENGTH_SHORT);
                    // On tablets the toast is lifted 300 pixels above the bottom edge; phones use
                    // the default position.
                    toast.setGravity(Gravity.BOTTOM, 0, 300);
                    toast.show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.entervalue), Toast.LENGTH_SHORT).show();
                }
                rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.GONE);
                return;
            }

            // Each total truncates the same span toward zero, so a span of 36 hours gives 1 day
            // and 0 weeks.
            long secondTotal = TimeUnit.MILLISECONDS.toSeconds(diff);
            long minutesTotal = TimeUnit.MILLISECONDS.toMinutes(diff);
            long hoursTotal = TimeUnit.MILLISECONDS.toHours(diff);
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            long weeksTotal = days / 7;
            if (weeksTotal < 0) {
                weeksTotal = 0;
            }

            // Floors each count at zero before it is displayed or shared.
            if (totalMonths < 0) {
                totalMonths = 0;
            }

            if (currentAgeYear < 0) {
                currentAgeYear = 0;
            }

            if (days < 0) {
                days = 0;
            }
            // Totals text used only for sharing, with English labels and one value per line.
            tv4Text = "Total years:  " + currentAgeYear + "\n" + "Total months:  " + totalMonths + "\n"
                    + "Total days:  " + days + "\n" + "Total weeks:  " + weeksTotal + "\n"
                    + "Total hours:  " + hoursTotal + "\n" + "Total minutes:  " + minutesTotal + "\n" + "Total seconds" + ":  " + secondTotal;


            long daysAccurate;
            // Leftover days are measured from an anchor: the birth day of month placed in the end
            // date's month, or in the month before when the birth day is later. For the example
            // the anchor is day 20 of month 2; if that month has 29 days, the count is 9 + 10 =
            // 19.
            if (Integer.parseInt(btnDob[0]) <= Integer.parseInt(btnDate[0])) {
                // Equal days make the anchor equal the end date, so daysAccurate is 0.
                String finalDate = btnDob[0] + "/" + btnDate[1] + "/" + btnDate[2];
                Date dateFinal = new SimpleDateFormat("dd/MM/yyyy", source).parse(finalDate);
                daysAccurate = TimeUnit.MILLISECONDS.toDays(date3.getTime() - dateFinal.getTime());
            } else {
                // Day of birth is later in the month than today: count from the previous month
                String finalDate = btnDob[0] + "/" + (Integer.parseInt(btnDate[1]) - 1) + "/" + btnDate[2];
                // SimpleDateFormat is lenient by default, so month 0 from a January end date rolls
                // to December of the prior year. A birth day past the end of the anchor month
                // rolls into the following month.
                Date dateFinal = new SimpleDateFormat("dd/MM/yyyy", source).parse(finalDate);
                daysAccurate = TimeUnit.MILLISECONDS.toDays(date3.getTime() - dateFinal.getTime());
            }

            getYearsView.setText(String.valueOf(currentAgeYear));
            yearsView.setText(String.valueOf(currentAgeYear));
            getDaysView.setText(String.valueOf(days));
            getMonthsView.setText(String.valueOf(totalMonths));
            getHoursView.setText(String.valueOf(hoursTotal));
            getWeeksView.setText(String.valueOf(weeksTotal));
            getSecondView.setText(String.valueOf(minutesTotal));

            // Months past the last whole year, e.g. 285 % 12 = 9 in the example.
            int resultantTwo = totalMonths % 12;
            // Above 1, the years string, '#' and the Months string are joined and '#' becomes the
            // count. For 0 or 1 the Years_Month string is taken instead and goes through the same
            // replace.
            String displayed_value_txt = resultantTwo > 1 ? (context.getResources().getString(R.string.years) + " # " + context.getResources().getString(R.string.Months) + " ") : context.getResources().getString(R.string.Years_Month);
            displayed_value_txt = displayed_value_txt.replace("#", "" + resultantTwo);

            // Singular day string for 0 or 1 days, plural above 1.
            if (daysAccurate > 1) {
                ageTxt.setText(displayed_value_txt + " " + daysAccurate + " " + context.getResources().getString(R.string.days));
            } else {
                ageTxt.setText(displayed_value_txt + " " + daysAccurate + " " + context.getResources().getString(R.string.day));
            }

            // The background thread only posts to the main looper, so PostedTask runs later on the
            // main thread rather than inside this call. A new single-thread executor is made on
            // every call.
            Executor backgroundExecutor = Executors.newSingleThreadExecutor();
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());

            // The next-birthday line (PostedTask case 16) fills daysMonthsTotal and
            // tvTopText, which sharing needs.
            backgroundExecutor.execute(() -> mainThreadHandler.post(new PostedTask(AgeCalculatorFragment.this, 16)));
            // English summary that becomes the first shared line; it reuses the month remainder
            // and anchor days shown in ageTxt.
            tvBottomText = "Age is " + currentAgeYear + " years " + resultantTwo + " months " + daysAccurate + " days";
            isResultCalculated = true;


            if (shouldCalculate) {
                helper.pressCount++;
                shouldCalculate = false;
                mainActivity.scheduleDelayedTask();
            }
        } catch (ParseException e) {
            // A parse failure is only logged; anything already set in this call, such as the
            // visible result panel, stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Takes an English "MMM dd, yyyy" string such as one built with convertMonthNumberToName,
     * parses it, and shows it in the birth-date view formatted for the locale returned by
     * CalcHelper.applyLanguage.
     */
    public final void setDateDob(String text) {
        SimpleDateFormat formatIn = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        SimpleDateFormat formatOut;

        Date parsedDate = null;
        try {
            parsedDate = formatIn.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Locale languageCode = CalcHelper.applyLanguage(context);
        formatOut = new SimpleDateFormat("MMM dd, yyyy", languageCode);
        distOfDOBYearTxt.setText(formatOut.format(parsedDate));
    }


    /**
     * Birth-date label, bound in onStart; onResume also gives it the drop-down arrow.
     */
    public TextView distOfDOBYearTxt;

    /**
     * Same English-to-app-locale conversion as setDateDob, written to the second-date view
     * instead.
     */
    public final void setClickPayCurDate(String text) {
        SimpleDateFormat formatIn = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        SimpleDateFormat formatOut;

        Date parsedDate = null;
        try {
            parsedDate = formatIn.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Locale languageCode = CalcHelper.applyLanguage(context);
        formatOut = new SimpleDateFormat("MMM dd, yyyy", languageCode);
        curDateTxt.setText(formatOut.format(parsedDate));
    }

    /**
     * Second-date label, bound in onStart and given the same arrow in onResume.
     */
    public TextView curDateTxt;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Indexes 0 and 2 depend on the item order in age_menu, so reordering that menu changes
        // which items are hidden.
        menuInflater.inflate(R.menu.age_menu, menu);
        MenuItem scientific = menu.getItem(0);
        scientific.setVisible(false);
        MenuItem scientificByMenu = menu.getItem(2);
        scientificByMenu.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        helper.resetFontScale(context);
        CalcHelper.getInstance().updateLocale(context);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so this screen is locked to portrait.
        mainActivity.setRequestedOrientation(1);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(R.layout.age_calculator, viewGroup, false);
        // Without this flag the options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
        helper.isInverse = false;
        mainActivity.updateBannerVisibility(650.0F);
        mainActivity.logScreenEvent();
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.share) {
            mainActivity.logFragmentEvent("ShareOptionClk");
            try {
                // Both stored dates must exist; otherwise Enter_Data_First is shown.
                if (date2 != null && date1 != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Date date = simpleDateFormat.parse(AgeCalculatorFragment.this.date2);
                    // This local date2 holds the parsed end date and shadows the field, so the
                    // span below is end minus birth, as in getAgeResult.
                    Date date2 = simpleDateFormat.parse(date1);
                    long timeInMilliseconds = 0;
                    if (date2 != null && date != null) {
                        long timeInMilliseconds1 = date2.getTime();
                        long timeInMilliseconds2 = date.getTime();
                        timeInMilliseconds = timeInMilliseconds1 - timeInMilliseconds2;
                    }

                    // Sending needs all three texts, a non-negative span and a completed
                    // calculation; the lines go out as summary, middle line, then totals.
                    if (!tv4Text.isEmpty() && !tvTopText.isEmpty() && !tvBottomText.isEmpty() && timeInMilliseconds >= 0 && isResultCalculated) {
                        String sendingText = tvBottomText + "\n" + tvTopText + "\n" + tv4Text;
                        helper.shareText(sendingText);
                    } else {
                        String message;
                        // If all texts exist, the span or flag check is what failed, so entervalue
                        // is shown; if any text is missing, no result was ever built.
                        if (!tv4Text.isEmpty() && !tvTopText.isEmpty() && !tvBottomText.isEmpty()) {
                            message = context.getResources().getString(R.string.entervalue);
                        } else {
                            message = context.getResources().getString(R.string.Enter_Data_First);
                        }
                        if (CalcHelper.isTablet(context)) {
                            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 300);
                            toast.show();
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    if (CalcHelper.isTablet(context)) {
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.Enter_Data_First), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 300);
                        toast.show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.Enter_Data_First), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (itemId == R.id.mainCalculator) {
            mainActivity.logFragmentEvent("ClassicCalculatorOptionClk");
            try {
                mainActivity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // Both pickers are closed here, so neither stays open while the fragment is paused.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        if (datePickerDialog2 != null && datePickerDialog2.isShowing()) {
            datePickerDialog2.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(@NonNull Menu menu) {

        // The black icon variants are the defaults; every theme index except 8 and 10 switches to
        // the white ones.
        int drawable2 = R.drawable.ic_general_calculator_toolbar_black;
        int imageResource = R.drawable.share_icon_black;
        switch (app.analytics.Analytics.themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;

            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;

            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;

            default:
                imageResource = R.drawable.share_icon_white;
                drawable2 = R.drawable.ic_general_calculator_toolbar_white;
                break;
        }

        MenuItem shareMenuItem = menu.findItem(R.id.share);

        // The nested calls run innermost first. Their arguments pair the share icon and share
        // title with the share item, and the calculator icon with R.id.mainCalculator. The
        // outermost result then receives the general_calculator title.
        MenuItem actionBar = ScreenHelpers.setIconAndFind(context, drawable2,
                ScreenHelpers.setTitleAndFind(context, R.string.share,
                        ScreenHelpers.setIconAndFind(context, imageResource, shareMenuItem, menu, R.id.share),
                        menu, R.id.mainCalculator),
                menu, R.id.mainCalculator);
        actionBar.setTitle(context.getResources().getString(R.string.general_calculator));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reset on every resume as well as in onCreateView.
        helper.isInverse = false;

        View mon_year_days_constraint_layout = rootView.findViewById(R.id.mon_year_days_constraint_layout);
        View view_five_constraint_layout = rootView.findViewById(R.id.view_five_constraint_layout);
        // Both result panels get fresh backgrounds on each resume, so a theme change takes effect.
        // The GradientDrawable casts below require these resources to inflate as shape drawables.
        mon_year_days_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.age_result_view_background));
        view_five_constraint_layout.setBackground(ContextCompat.getDrawable(context, R.drawable.age_result_view_background));

        // Theme 0 uses its own border drawable and skips the colour changes. Other themes recolour
        // strokes and fills: 8 and 10 get distinct colours, and all the rest get white.
        if (app.analytics.Analytics.themeIndex == 0) {
            yearsFieldsConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.age_calculator_date_picker_border_background_theme1));
            yearsFieldsOneConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.age_calculator_date_picker_border_background_theme1));
        } else {

            yearsFieldsConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.age_calculator_date_picker_border_background));
            yearsFieldsOneConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.age_calculator_date_picker_border_background));

            GradientDrawable yersfeildsbg = (GradientDrawable) yearsFieldsConstraintLayout.getBackground();
            GradientDrawable yersfeildbg2 = (GradientDrawable) yearsFieldsOneConstraintLayout.getBackground();
            GradientDrawable daysmonbg = (GradientDrawable) mon_year_days_constraint_layout.getBackground();
            GradientDrawable bg5 = (GradientDrawable) view_five_constraint_layout.getBackground();

            if (app.analytics.Analytics.themeIndex == 8) {
                yersfeildsbg.setStroke(3, ContextCompat.getColor(context, R.color.black14));
                yersfeildbg2.setStroke(3, ContextCompat.getColor(context, R.color.black14));
                daysmonbg.setColor(ContextCompat.getColor(context, R.color.black3));
                bg5.setColor(ContextCompat.getColor(context, R.color.black3));

            } else if (app.analytics.Analytics.themeIndex == 10) {
                yersfeildsbg.setStroke(3, ContextCompat.getColor(context, R.color.light_grey3));
                yersfeildbg2.setStroke(3, ContextCompat.getColor(context, R.color.light_grey3));
                daysmonbg.setStroke(3, ContextCompat.getColor(context, R.color.light_grey3));
                bg5.setStroke(3, ContextCompat.getColor(context, R.color.light_grey3));
                daysmonbg.setColor(ContextCompat.getColor(context, R.color.white));
                bg5.setColor(ContextCompat.getColor(context, R.color.white));

            } else {
                yersfeildsbg.setStroke(3, ContextCompat.getColor(context, R.color.white));
                yersfeildbg2.setStroke(3, ContextCompat.getColor(context, R.color.white));
                daysmonbg.setColor(ContextCompat.getColor(context, R.color.white));
                bg5.setColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        Drawable dropDownArrow = ContextCompat.getDrawable(context, R.drawable.spinner_img);
        if (null != dropDownArrow) {
            // The arrow tint follows the same split: theme 8, theme 10, and white for the rest.
            if (app.analytics.Analytics.themeIndex == 8) {
                DrawableCompat.setTint(dropDownArrow, ContextCompat.getColor(context, R.color.black2));
            } else if (app.analytics.Analytics.themeIndex == 10) {
                DrawableCompat.setTint(dropDownArrow, ContextCompat.getColor(context, R.color.black));
            } else {
                DrawableCompat.setTint(dropDownArrow, ContextCompat.getColor(context, R.color.white));
            }

            dropDownArrow.setBounds(0, 0, dropDownArrow.getIntrinsicWidth(), dropDownArrow.getIntrinsicHeight());
            // A single tinted drawable instance is shared by both date labels.
            distOfDOBYearTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownArrow, null);
            curDateTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownArrow, null);
        }


        // When any birth-date part is missing, the second date is rebuilt from btnDate into date1
        // and its label. onStart filled btnDate before this, so parseInt has a value to read.
        if (!(btnDob[0] == null || btnDob[1] == null || btnDob[2] == null)) {
            /* DOB ALREADY SAVED */
        } else {
            String date = convertMonthNumberToName(Integer.parseInt(btnDate[1])) + " " + btnDate[0] + ", " + btnDate[2];
            date1 = btnDate[0] + "/" + btnDate[1] + "/" + btnDate[2];
            setClickPayCurDate(date);
        }

        // Each date field gets a listener that differs only in the index 0 or 1.
        yearsFieldsConstraintLayout.setOnClickListener(new DateOptionClickListener(this, 0));
        yearsFieldsOneConstraintLayout.setOnClickListener(new DateOptionClickListener(this, 1));

    }

    @Override
    public final void onStart() {
        super.onStart();
        ActionBar uiHelper = mainActivity.getSupportActionBar();
        Objects.requireNonNull(uiHelper).setTitle(getResources().getString(R.string.age_calculator));

        // When isLastItem reports true, the startup setting is written as 15.
        if (settings.isLastItem(context)) {
            settings.setStartupCal(context, 15);
        }

        // Views are looked up on every start; onResume and getAgeResult use these fields, so they
        // must be bound here first.
        getYearsView = rootView.findViewById(R.id.text_view_seven_text_view);
        ageTxt = rootView.findViewById(R.id.years1_month25_days_text_view);
        daysMonthsTotal = rootView.findViewById(R.id.sunday10_months4_days_text_view);
        yearsView = rootView.findViewById(R.id.text_view_two_text_view);
        getMonthsView = rootView.findViewById(R.id.text_view_six_text_view);
        getWeeksView = rootView.findViewById(R.id.text_view_four_text_view);
        getSecondView = rootView.findViewById(R.id.text_view_three_text_view);
        getHoursView = rootView.findViewById(R.id.text_view_five_text_view);
        getDaysView = rootView.findViewById(R.id.text_view_text_view);
        distOfDOBYearTxt = rootView.findViewById(R.id.txt_dateofbirth);
        curDateTxt = rootView.findViewById(R.id.text_today_date);
        yearsFieldsConstraintLayout = rootView.findViewById(R.id.years_fields_constraint_layout);
        yearsFieldsOneConstraintLayout = rootView.findViewById(R.id.years_fields_two_constraint_layout);


        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // date1 starts as today, zero-padded by the pattern; strings built from btnDate below are
        // unpadded, which the same pattern still parses.
        date1 = sdf.format(date);

        // Calendar.MONTH counts from 0, hence the + 1 before convertMonthNumberToName.
        String tvDate = convertMonthNumberToName(calendar.get(Calendar.MONTH) + 1) + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
        setClickPayCurDate(tvDate);


        String[] btnDate = this.btnDate;
        // A previously chosen second date is kept; only an unset one is replaced by today.
        if (btnDate[0] == null || btnDate[1] == null || btnDate[2] == null) {
            btnDate[0] = String.valueOf(calendar.get(Calendar.DATE));
            btnDate[1] = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            btnDate[2] = String.valueOf(calendar.get(Calendar.YEAR));
        }

        String[] btnDob = this.btnDob;
        // All parts null means no birth date was ever set, so the result panel is hidden.
        if (btnDob[0] == null && btnDob[1] == null && btnDob[2] == null) {
            rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.GONE);
        } else {
            // A chosen second date overrides the today value written to date1 above.
            String date2 = convertMonthNumberToName(Integer.parseInt(btnDate[1])) + " " + btnDate[0] + ", " + btnDate[2];
            this.date1 = btnDate[0] + "/" + btnDate[1] + "/" + btnDate[2];
            setClickPayCurDate(date2);

            // Recalculates only if a valid result existed before; otherwise the panel stays hidden
            // until the next calculation. date2 is rebuilt with the month passed through parseInt,
            // which drops any leading zero.
            if (isResultCalculated) {
                String dob1 = convertMonthNumberToName(Integer.parseInt(btnDob[1])) + " " + btnDob[0] + ", " + btnDob[2];
                this.date2 = btnDob[0] + "/" + Integer.parseInt(btnDob[1]) + "/" + btnDob[2];
                setDateDob(dob1);
                getAgeResult();
            } else {
                rootView.findViewById(R.id.result_constraint_layout).setVisibility(View.GONE);
            }

        }
    }
}
