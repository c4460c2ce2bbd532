/*
 * Builds and shows a period and fertility forecast from a stored start date of the last period, an
 * average cycle length and an average period length. It projects ten cycles, highlights period and
 * fertile days on a range calendar, and shows the next period start and the current or coming
 * fertile window. onCreateView inflates the layout and sets needToRefresh and refresh. onStart
 * then binds the views, sets the calendar range and reloads the saved inputs, and onResume calls
 * setUpInteractions when a saved result exists. setUpInteractions saves reminder events through
 * HistoryRepository or deletes them, and stores the start date and result flag so a later onStart
 * can restore them.
 */
package app.ui2;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.savvi.rangedatepicker.CalendarPickerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.listeners.ButtonClickListener;
import app.calc.util.CalcHelper;
import app.database.HistoryRepository;
import app.ads.AdCallback;
import app.analytics.Analytics;
import app.dialog.ActionDismissListener;
import app.dialog.AppPreferences;
import app.dialog.OvulationValuePickerDialog;
import com.briletia.calculator.models.CalendarEvent;

/**
 * Holds its Context and MainActivity from the constructor and uses these two references for every
 * resource lookup, preference call, repository call and activity call below.
 */
public final class OvulationCalculatorFragment extends Fragment {

   /**
    * showResultDialog passes these five strings to OvulationValuePickerDialog as they stand when
    * it is called; nothing in the shown methods assigns them.
    */
   public String dialogTitle;
   public String dialogMessage;
   public String positiveButtonLabel;
   public String negativeButtonLabel;
   public String dialogNote;
   /**
    * Month header format, "MMM yyyy" in the app language. It is built in onStart and reused by
    * every calendar init, so setUpInteractions and the delete action rely on onStart having run
    * first.
    */
   public SimpleDateFormat monthDateFormat;
   /**
    * Average cycle length in days. setUpInteractions uses it both as the number of days walked per
    * cycle and to place the fertile window. The 28 default matches the preference fallback in
    * onStart and the reset in the delete action.
    */
   public int avgCycleDay = 28;
   /**
    * Number of leading days of each projected cycle that are marked as period days. It is also the
    * earliest day offset a fertile day may have, so period and fertile days never overlap.
    */
   public int avgPeriodDay = 5;
   public static OvulationCalculatorFragment fragmentOvulationCalculator;
   /**
    * First day of the previous month, at the current time of day, set in onStart. One day before
    * it is the lower cut-off for calendar highlights.
    */
   public Date minDate;
   /**
    * First day of the fifth month ahead, set in onStart, and used as the calendar's upper bound.
    */
   public Date maxDate;
   /**
    * Same instant as minDate; every calendar init uses it as the first selectable date.
    */
   public Date minDateFertile;
   /**
    * Same instant as maxDate. Highlighted days later than this are dropped.
    */
   public Date maxDateFertile;
   /**
    * Start date of the last period. Null means no input, and onResume skips recomputing. It is
    * restored from preferences in onStart, saved again by setUpInteractions and cleared by the
    * delete action.
    */
   public Date dateToResume;
   public String dateText;

    /**
     * Next period start as month-and-day text. setUpInteractions builds it in English, then
     * rewrites it in the app language. It is null until first computed and empty after a delete.
     */
    public String nextPeriodValue;
   /**
    * Fertile window range as month-and-day text, either one month with two days or two full
    * month-and-day parts.
    */
   public String nextCycleValue;
   public ConstraintLayout nextPeriodConstraintLayout;
   public ConstraintLayout ovulationCycleConstraintLayout;
   public TextView nextPeriodTextView;
   public TextView nextCycleTextView;
   /**
    * True once a forecast has been computed or restored from the OVULATION_RESULT_SHOW preference.
    * It gates recomputation in onResume and the work done by the delete action.
    */
   public boolean showResult = false;
   public FloatingActionButton fabEdit;
   /**
    * needToRefresh makes onStart rebind views and reload preferences once per onCreateView, and
    * refresh does the same for the setup in onResume. firstTimeClick is loaded from preferences in
    * onStart.
    */
   public boolean firstTimeClick=true,needToRefresh=true,refresh=true;

    /**
     * Kept in a field so that onPause can close the latest dialog.
     */
    public OvulationValuePickerDialog displayResultDialog; // Initialized later

   public View rootView;
   public CalendarPickerView calendarView;
   public ConstraintLayout pleaseSelectDateConstraint;
   public final Context context;
   public final MainActivity activity;
    public final AppPreferences prefs = AppPreferences.getInstance();
    public final CalcHelper appUtils = CalcHelper.getInstance();

    public OvulationCalculatorFragment(Context context, MainActivity activity) {
      this.context = context;
      this.activity = activity;
   }

   /**
    * Returns the English ordinal suffix for a day number given as text. It parses the string, so a
    * zero-padded day such as "07" gives 7 and then "th", while non-numeric text throws
    * NumberFormatException. 11 to 13 are checked first because their last digit alone would give
    * "st", "nd" or "rd". For example: 11 gives "th", 21 gives "st", 22 gives "nd" and 23 gives
    * "rd".
    */
   public static String getDayOfMonthSuffix(String value) {

      int n = Integer.parseInt(value);
      if (n >= 11 && n <= 13) {
         return "th";
      }
      switch (n % 10) {
         case 1:
            return "st";
         case 2:
            return "nd";
         case 3:
            return "rd";
         default:
            return "th";
      }
   }

   /**
    * Created in onCreateView and used to save or delete reminder events; the delete action creates
    * it again if it is null.
    */
   public HistoryRepository dbHelperOvulationCalculator;

    /**
     * Rebuilds the whole forecast from dateToResume, avgCycleDay and avgPeriodDay. It projects ten
     * cycles, finds the current or next fertile window, redraws the calendar, saves or clears
     * reminder events, stores the start date and shows the result panels. It needs the ranges,
     * monthDateFormat and views from onStart. Any exception is caught and printed, and because
     * showReult is the last step, a failure leaves the panels as they were.
     */
    public final void setUpInteractions() {
        try {
            // Removes highlights from an earlier run so that changed inputs do not leave stale
            // marked days.
            calendarView.clearHighlightedDates();
        StringBuilder next_period_date;
        // The lists below hold dates as English "MMM dd, yyyy" text, and later code slices that
        // text by position. Characters 0 to 3 are the month, 4 to 6 are the day, and 0 to 6 are
        // month and day together.
        SimpleDateFormat ovulationSimpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

       Date currentDate=Calendar.getInstance().getTime();
       Date beforeDate;
       // Two of these lists get every period day and every fertile day across all cycles.
       // allPeriodRecyclation and allFertileRecyclation get only each cycle's first period day and
       // first fertile day. allOvulationCycleDates gets those same first days interleaved in date
       // order, period start then fertile start, and the reminder loop walks it.
       ArrayList<String> allOvulationPeriodSelectableDate = new ArrayList<String>();
       ArrayList<String> allPeriodRecyclation = new ArrayList<String>();
       ArrayList<String> allFertileRecyclation = new ArrayList<String>();
       ArrayList<String> allOvulationCycleDates = new ArrayList<String>();
       ArrayList<String> allOvulationFertileSelectableDate = new ArrayList<String>();
       Calendar cal = Calendar.getInstance();
       // Length of one fertile window in days, counted in the first cycle only. Every cycle uses
       // the same day offsets, so this is also the stride between windows in the fertile day list.
       int fertileRecycleCount=0;
       // Cleared after the first cycle start that is not before now, so nextPeriodValue takes the
       // earliest such start.
       boolean isNextPeriodPending=true;
       // Start date of the cycle being projected; it moves forward by avgCycleDay at the end of
       // each cycle.
       Date d1=dateToResume;

       // Projects ten cycles. Inside each cycle, j is the day offset from the cycle start d1 and
       // runs from 0 to avgCycleDay-1.
       for (int i = 0; i < 10; i++) {
          // Reset to 7 for each cycle and lowered by one for each fertile day added. Each
          // decrement raises the window's lower bound by one, so consecutive offsets keep
          // qualifying until the upper bound stops them.
          int avg_fertileCycleCount=7;
          boolean isFertileDayLoop=false;
          boolean isFertileRecycleCount=false;
          for (int j = 0; j < avgCycleDay; j++) {


             // Starts again from d1 on every pass instead of stepping, so cal holds exactly d1
             // plus j days.
             cal.setTime(d1);
             cal.add(Calendar.DAY_OF_YEAR,j);// number of days to add
             Date myDateFeb = cal.getTime();
             // The first avgPeriodDay offsets of each cycle are period days.
             if(j<avgPeriodDay){
                allOvulationPeriodSelectableDate.add(ovulationSimpleDateFormat.format(myDateFeb));
                beforeDate= myDateFeb;

                // first period start that is not in the past
                if(j==0  && isNextPeriodPending && currentDate.getTime() <= beforeDate.getTime()){
                   // Keeps only the first six characters, the month and two-digit day, and drops
                   // the year. The text is parsed again later with an "MMM dd" pattern.
                   next_period_date = new StringBuilder();
                   next_period_date.append(ovulationSimpleDateFormat.format(myDateFeb).substring(0, 6));
                    nextPeriodValue = next_period_date.toString();
                   isNextPeriodPending = false;
                }

                // The flag lets only offset 0 of each cycle reach the per-cycle lists, so each
                // cycle adds exactly one period start.
                if(!isFertileDayLoop){
                   allPeriodRecyclation.add(ovulationSimpleDateFormat.format(myDateFeb));
                   allOvulationCycleDates.add(ovulationSimpleDateFormat.format(beforeDate));
                   isFertileDayLoop=true;
                }

             }
             // Take avgCycleDay 28 and avgPeriodDay 5. The middle is 28/2+1 = 15 and the first
             // lower bound is j > 15-7 = 8, so j = 9 qualifies and the bound becomes 9. Then 10
             // qualifies, and so on through 14, until j = 15 fails j < 15, giving offsets 9 to 14.
             // In general the window runs from max(avgCycleDay/2-5, avgPeriodDay) to
             // avgCycleDay/2. It is empty when avgPeriodDay is greater than avgCycleDay/2.
             if(avgCycleDay <=28) {
                if (j >= avgPeriodDay && j < (avgCycleDay / 2) + 1 && j > ((avgCycleDay / 2) + 1) - avg_fertileCycleCount){

                   allOvulationFertileSelectableDate.add(ovulationSimpleDateFormat.format(myDateFeb));
                   beforeDate= myDateFeb;
                   if(!isFertileRecycleCount){
                      allFertileRecyclation.add(ovulationSimpleDateFormat.format(myDateFeb));
                      allOvulationCycleDates.add(ovulationSimpleDateFormat.format(beforeDate));
                      isFertileRecycleCount=true;
                   }
                   if(i==0)
                      fertileRecycleCount++;
                   avg_fertileCycleCount--;
                }
             }else {
                // Longer cycles add a shift of (avgCycleDay-28+1)/2 to both bounds. For 30, the
                // shift is 3/2 = 1 and the middle is 16, so j < 17 and at first j > 16-7+1 = 10,
                // which gives offsets 11 to 16. For 29, the shift is 1 and the middle is 15, which
                // gives offsets 10 to 15.
                if(j >= avgPeriodDay && j < ((avgCycleDay / 2) + 1) + ((avgCycleDay-28+1)/2) && j > (((avgCycleDay / 2) + 1) - avg_fertileCycleCount)+ ((avgCycleDay-28+1)/2)){
                   allOvulationFertileSelectableDate.add(ovulationSimpleDateFormat.format(myDateFeb));
                   beforeDate= myDateFeb;
                   if(!isFertileRecycleCount){
                      allFertileRecyclation.add(ovulationSimpleDateFormat.format(myDateFeb));
                      allOvulationCycleDates.add(ovulationSimpleDateFormat.format(beforeDate));
                      isFertileRecycleCount=true;
                   }
                   if(i==0)
                      fertileRecycleCount++;
                   avg_fertileCycleCount--;
                }
             }

             // move on to the next cycle
             if(avgCycleDay == j+1){
                // On the last offset, d1 moves forward by a whole avgCycleDay, so the next outer
                // pass starts exactly one cycle later.
                cal.setTime(d1);
                cal.add(Calendar.DAY_OF_YEAR,avgCycleDay);// number of days to add
                myDateFeb = cal.getTime();
                d1= myDateFeb;
             }

          }


       }
       // Yesterday at the current time of day. A fertile window counts as current or coming when
       // its last day is later than this instant.
       Calendar cal2 = Calendar.getInstance();
       cal2.add(Calendar.DAY_OF_YEAR,-1);
       Date beforeTody= cal2.getTime();
       Date minFertileDate= null;Date maxFertileDate=null;
       Date myDateFeb=null;
       // With no fertile days, the stride loops below would have nothing to index, so this search
       // is skipped and both window ends stay null.
       if(allOvulationFertileSelectableDate.size() != 0){
          // last day of the first fertile window that ends after yesterday
          for(int i=fertileRecycleCount-1;;i=fertileRecycleCount+i){
             // i visits the last day of each window: fertileRecycleCount-1, then one stride
             // further each time. Running past the end means no window ends after yesterday, and
             // maxFertileDate is then set to null.
             if(i>=allOvulationFertileSelectableDate.size()){
                myDateFeb=maxFertileDate;
                maxFertileDate=null;
                break;
             }
             try {
                maxFertileDate= ovulationSimpleDateFormat.parse(allOvulationFertileSelectableDate.get(i));
             } catch (ParseException e) {
                e.printStackTrace();
             }
             if (beforeTody.getTime() < maxFertileDate.getTime()){
                myDateFeb=maxFertileDate;
                break;
             }
          }
          // Walks the first day of each window and keeps the last one earlier than maxFertileDate.
          // The list is in date order, so this is normally the first day of the same window. For
          // offsets 9 to 14, maxFertileDate is offset 14 of that cycle and minFertileDate becomes
          // its offset 9.
          for(int j=0;j<allOvulationFertileSelectableDate.size();j=fertileRecycleCount+j){
             try {
                myDateFeb= ovulationSimpleDateFormat.parse(allOvulationFertileSelectableDate.get(j));
             } catch (ParseException e) {
                e.printStackTrace();
             }
             if (maxFertileDate.getTime() > myDateFeb.getTime()){
                minFertileDate=myDateFeb;
             }
          }
       }

       ArrayList<CalendarPickerView.HighlightedDate> highlightDateList=new ArrayList<CalendarPickerView.HighlightedDate>();
       // beforeTody is reused as one day before minDate. Only days from the first of the previous
       // month up to maxDateFertile get highlighted, which matches the calendar range.
       cal2 = Calendar.getInstance();
       cal2.setTime(minDate);
       cal2.add(Calendar.DAY_OF_YEAR,-1);
       beforeTody= cal2.getTime();
       if(allOvulationFertileSelectableDate.size() != 0){
          for(int i=0;i<allOvulationFertileSelectableDate.size();i++){
             try {
                myDateFeb= ovulationSimpleDateFormat.parse(allOvulationFertileSelectableDate.get(i));
             } catch (ParseException e) {
                e.printStackTrace();
             }
             // Fertile days get the fertile window background.
             if(myDateFeb!=null && myDateFeb.getTime() <= maxDateFertile.getTime() && beforeTody.getTime() < myDateFeb.getTime()){
                 Drawable background = ContextCompat.getDrawable(context,
                         R.drawable.ovulation_date_of_fertile_window_background);
                 highlightDateList.add(new CalendarPickerView.HighlightedDate(myDateFeb, background));
             }
          }
       }
       // Period days get their own background. The two sets never share a day because fertile
       // offsets start at avgPeriodDay or later.
       if(allOvulationPeriodSelectableDate.size() != 0){
          for(int i=0;i<allOvulationPeriodSelectableDate.size();i++){
             try {
                myDateFeb= ovulationSimpleDateFormat.parse(allOvulationPeriodSelectableDate.get(i));
             } catch (ParseException e) {
                e.printStackTrace();
             }
             if(myDateFeb!=null && myDateFeb.getTime() <= maxDateFertile.getTime() && beforeTody.getTime() < myDateFeb.getTime()){
                 Drawable background = ContextCompat.getDrawable(context,
                         R.drawable.ovulation_date_of_period_background);
                 highlightDateList.add(new CalendarPickerView.HighlightedDate(myDateFeb, background));
             }
          }
       }

        CalendarPickerView pickerView = calendarView;
       // The calendar is initialized again with the range from onStart before the highlight list
       // is applied, and the date listener is set again after init.
       calendarView.init(minDateFertile, maxDate, monthDateFormat).inMode(CalendarPickerView.SelectionMode.SINGLE);
       pickerView.highlightDates(highlightDateList);
       calendarView.setOnDateSelectedListener(new AdCallback(this, 3));

        SimpleDateFormat displayFormat;
        try {
            // Skipped when no window start was found, which leaves nextCycleValue as it was. Both
            // ends are cut to English month and day, parsed again and formatted in the app
            // language. The result is "Mmm 09-14" when both days are in one month, or "Mmm 28-Nnn
            // 02" across two months.
            if (minFertileDate != null) {
                // Format for input
                SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM dd", Locale.ENGLISH);

                // Parse the original dates
                Date minDateParsed = monthDayFormat.parse(ovulationSimpleDateFormat.format(minFertileDate).substring(0, 6));
                Date maxDateParsed = monthDayFormat.parse(ovulationSimpleDateFormat.format(maxFertileDate).substring(0, 6));

                // Define display format
                Locale displayLocale = CalcHelper.applyLanguage(context);
                displayFormat = new SimpleDateFormat("MMM dd", displayLocale);

                // Format the dates to display format
                String minDateDisplay = displayFormat.format(minDateParsed);
                String maxDateDisplay = displayFormat.format(maxDateParsed);

                // Same month: show only the day of the end date
                StringBuilder stringBuilder2 = new StringBuilder();
                // The month test compares the English texts, not the localized display strings.
                if (ovulationSimpleDateFormat.format(minFertileDate).substring(0, 3).equalsIgnoreCase(ovulationSimpleDateFormat.format(maxFertileDate).substring(0, 3))) {
                    stringBuilder2.append(minDateDisplay);
                    stringBuilder2.append("-");
                    stringBuilder2.append(maxDateDisplay.substring((maxDateDisplay.length() - 2)));
                } else {
                    stringBuilder2.append(minDateDisplay);
                    stringBuilder2.append("-");
                    stringBuilder2.append(maxDateDisplay);
                }
                nextCycleValue = stringBuilder2.toString();
            }

            // When reminders are on, this builds texts and times for every projected period start
            // and fertile window start and saves them in one call. When they are off, stored
            // records are deleted on the database executor instead of the calling thread.
            if (prefs.isOvulationRemindMe(context)){
               List<CalendarEvent> deviceCalendarEventList=new ArrayList<CalendarEvent>();
               CalendarEvent deviceCalendarEvent;
               List<String> fertileRecyclationRemove= new ArrayList<String>();
               String selectedTimeInString = prefs.getOvulationRemindTime(context);
               // The stored time is read by position: characters 0 to 2 are the hour and 3 to 5
               // the minute, so "08:30" gives 8 and 30. A shorter string throws, which ends this
               // method in the inner catch.
               int hourOfDay =Integer.valueOf(selectedTimeInString.substring(0, 2));
               int minute =Integer.valueOf(selectedTimeInString.substring(3, 5));
               Calendar remindCalendar = Calendar.getInstance();
               remindCalendar.add(Calendar.DAY_OF_YEAR, 1);
               // Now plus one day. Any reminder time earlier than this is not saved.
               Date afterTodayDate= remindCalendar.getTime();

               // last day of each fertile window
               for(int i=fertileRecycleCount-1;i<allOvulationFertileSelectableDate.size();i=fertileRecycleCount+i){
                  // Entry k is the last day of cycle k's window, so it pairs with
                  // allFertileRecyclation.get(k), that window's first day.
                  fertileRecyclationRemove.add(allOvulationFertileSelectableDate.get(i));
               }
               // Entries alternate between period starts and fertile starts, so each one is tested
               // against the period list first and then against the fertile list.
               for(int i=0;i<allOvulationCycleDates.size();i++){
                  // A period start in cycle k gets a line with the day, its suffix and the month.
                  // A second line names cycle k's fertile window from its first day to its last,
                  // each with a suffix and month.
                  if(allPeriodRecyclation.contains(allOvulationCycleDates.get(i))){
                     StringBuilder stringBuilder = new StringBuilder();
                     stringBuilder.append(context.getResources().getString(R.string.Expect_your_periods_on));
                     stringBuilder.append(" ");
                     String day=allOvulationCycleDates.get(i).substring(4, 6);
                     stringBuilder.append(day);
                     stringBuilder.append(getDayOfMonthSuffix(day));
                     stringBuilder.append(" ");
                     stringBuilder.append(allOvulationCycleDates.get(i).substring(0, 3));

                     // Gives the cycle number of this start; the projected starts are all
                     // distinct, so the match is this cycle.
                     int index=allPeriodRecyclation.indexOf(allOvulationCycleDates.get(i));
                     StringBuilder stringBuilder2 = new StringBuilder();
                     String minday1=allFertileRecyclation.get(index).substring(4, 6);
                     String maxday1=fertileRecyclationRemove.get(index).substring(4, 6);
                     stringBuilder2.append(minday1);
                     stringBuilder2.append(getDayOfMonthSuffix(minday1));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(allFertileRecyclation.get(index).substring(0,3));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(context.getResources().getString(R.string.to));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(maxday1);
                     stringBuilder2.append(getDayOfMonthSuffix(maxday1));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(fertileRecyclationRemove.get(index).substring(0,3));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(context.getResources().getString(R.string.is_your_fertile_window));

                     String notificationMessage= stringBuilder.toString()+"\n"+stringBuilder2.toString();

                     // Two reminders go with each period start, five days and three days before
                     // it, at the chosen hour and minute. Take a start six days away: the first
                     // reminder falls one day ahead and is kept only if the chosen time is not
                     // earlier than the current time of day. The second falls three days ahead and
                     // is kept.
                     Date periodDate = ovulationSimpleDateFormat.parse(allOvulationCycleDates.get(i));
                     Objects.requireNonNull(periodDate);
                     remindCalendar.setTime(periodDate);
                     remindCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                     remindCalendar.set(Calendar.MINUTE, minute);
                     remindCalendar.add(Calendar.DAY_OF_YEAR,-5);
                     if(afterTodayDate.getTime() <= remindCalendar.getTime().getTime() ) {
                        deviceCalendarEvent = new CalendarEvent();
                        Date myDate = new Date(remindCalendar.getTime().getTime());
                        deviceCalendarEvent.setDate(myDate);
                        deviceCalendarEvent.setText(notificationMessage);
                        deviceCalendarEventList.add(deviceCalendarEvent);
                     }

                     Date periodDate1 = ovulationSimpleDateFormat.parse(allOvulationCycleDates.get(i));
                     Objects.requireNonNull(periodDate1);
                     remindCalendar.setTime(periodDate1);
                     remindCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                     remindCalendar.set(Calendar.MINUTE, minute);
                     remindCalendar.add(Calendar.DAY_OF_YEAR,-3);
                     if(afterTodayDate.getTime() <= remindCalendar.getTime().getTime() ) {
                        deviceCalendarEvent = new CalendarEvent();
                        Date myDate = new Date(remindCalendar.getTime().getTime());
                        deviceCalendarEvent.setDate(myDate);
                        deviceCalendarEvent.setText(notificationMessage);
                        deviceCalendarEventList.add(deviceCalendarEvent);

                     }

                  }else if(allFertileRecyclation.contains(allOvulationCycleDates.get(i))){
                     int index=allFertileRecyclation.indexOf(allOvulationCycleDates.get(i));
                     StringBuilder stringBuilder2 = new StringBuilder();
                     String minday2=allFertileRecyclation.get(index).substring(4, 6);
                     String maxday2=fertileRecyclationRemove.get(index).substring(4, 6);
                     stringBuilder2.append(minday2);
                     stringBuilder2.append(getDayOfMonthSuffix(minday2));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(allFertileRecyclation.get(index).substring(0,3));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(context.getResources().getString(R.string.to));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(maxday2);
                     stringBuilder2.append(getDayOfMonthSuffix(maxday2));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(fertileRecyclationRemove.get(index).substring(0,3));
                     stringBuilder2.append(" ");
                     stringBuilder2.append(context.getResources().getString(R.string.is_your_fertile_window));

                     String text="";
                     if(index<allPeriodRecyclation.size()-1){
                        text="";
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(context.getResources().getString(R.string.Expect_your_periods_on));
                        stringBuilder.append(" ");
                        String day=allPeriodRecyclation.get(index+1).substring(4, 6);
                        stringBuilder.append(day);
                        stringBuilder.append(getDayOfMonthSuffix(day));
                        stringBuilder.append(" ");
                        stringBuilder.append(allPeriodRecyclation.get(index+1).substring(0, 3));
                        text= stringBuilder.toString();
                     }

                     String notificationMessage= stringBuilder2.toString()+"\n"+text;

                     // Reminders for a fertile start use the same five-day and three-day offsets
                     // and the same one-day cut-off as period starts.
                     Date firstFertilDate = ovulationSimpleDateFormat.parse(allFertileRecyclation.get(index));
                     Objects.requireNonNull(firstFertilDate);
                     remindCalendar.setTime(firstFertilDate);
                     remindCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                     remindCalendar.set(Calendar.MINUTE, minute);
                     remindCalendar.add(Calendar.DAY_OF_YEAR,-5);
                     if(afterTodayDate.getTime() <= remindCalendar.getTime().getTime() ) {
                        deviceCalendarEvent = new CalendarEvent();
                        Date myDate = new Date(remindCalendar.getTime().getTime());
                        deviceCalendarEvent.setDate(myDate);
                        deviceCalendarEvent.setText(notificationMessage);
                        deviceCalendarEventList.add(deviceCalendarEvent);

                     }

                     Date firstFertilDate1 = ovulationSimpleDateFormat.parse(allFertileRecyclation.get(index));
                     Objects.requireNonNull(firstFertilDate1);
                     remindCalendar.setTime(firstFertilDate1);
                     remindCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                     remindCalendar.set(Calendar.MINUTE, minute);
                     remindCalendar.add(Calendar.DAY_OF_YEAR,-3);
                     if(afterTodayDate.getTime()<=remindCalendar.getTime().getTime() ) {
                        deviceCalendarEvent = new CalendarEvent();
                        Date myDate = new Date(remindCalendar.getTime().getTime());
                        deviceCalendarEvent.setDate(myDate);
                        deviceCalendarEvent.setText(notificationMessage);
                        deviceCalendarEventList.add(deviceCalendarEvent);

                     }

                  }

               }

               // All events collected above go to the repository in a single saveEvents call,
               // together with the activity.
               dbHelperOvulationCalculator.saveEvents(activity, deviceCalendarEventList);
            }else {
                // Copied to a local so the background task keeps this repository even if the field
                // is replaced later.
                HistoryRepository repository = dbHelperOvulationCalculator;
                RoomDatabaseHelper.executor.execute(() -> repository.deleteRecord(context));
            }


            // The start date is saved in the same English "MMM dd, yyyy" pattern that onStart
            // parses, so the two patterns must stay the same.
            ovulationSimpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            String ovulationStartDate1 = ovulationSimpleDateFormat.format(dateToResume);

            prefs.ensurePrefs(context);
            prefs.store.edit().putString("OVULATION_START_DATE_OF_LAST_PERIOD", ovulationStartDate1).apply();
            // The saved flag and start date let onStart and onResume restore and recompute the
            // forecast after the view is created again.
            showResult = true;

            prefs.ensurePrefs(context);
            prefs.store.edit().putBoolean("OVULATION_RESULT_SHOW", true).apply();


            // nextPeriodValue holds English month and day from the projection, and is parsed in
            // English and formatted again in the app language before display. This step relies on
            // nextPeriodValue having been set by the projection or by an earlier run.
            SimpleDateFormat displayFormatter = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
            Date parsedDate = displayFormatter.parse(nextPeriodValue);
            Locale locale = CalcHelper.applyLanguage(context);
            displayFormatter = new SimpleDateFormat("MMM dd", locale);
            nextPeriodValue= displayFormatter.format(parsedDate);

            // Reached only when every step above succeeded, so the panels change only for a
            // complete result.
            showReult();
        } catch (Exception e) {
            e.printStackTrace();
        }
      }  catch (Exception e) {
        e.printStackTrace();
    }

    }

    /**
     * Builds a new dialog on every call from the five text fields and shows it, then attaches an
     * ActionDismissListener bound to this fragment. The field keeps only the latest dialog, for
     * onPause.
     */
    public final void showResultDialog() {
        displayResultDialog = new OvulationValuePickerDialog(context, activity,
                dialogTitle,
                dialogMessage,
                positiveButtonLabel,
                negativeButtonLabel,
                dialogNote);
        displayResultDialog.show();

        displayResultDialog.setOnDismissListener(new ActionDismissListener(this,6));

    }

    /**
     * Swaps the prompt panel for the two result panels and writes both values; the last step of
     * setUpInteractions.
     */
    public final void showReult(){
      pleaseSelectDateConstraint.setVisibility(View.GONE);
      nextPeriodConstraintLayout.setVisibility(View.VISIBLE);
     ovulationCycleConstraintLayout.setVisibility(View.VISIBLE);
     nextPeriodTextView.setText(nextPeriodValue);
     nextCycleTextView.setText(nextCycleValue);
    }

    @Override
   public final void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.tip_menu, menu);
      super.onCreateOptionsMenu(menu, inflater);
   }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        appUtils.resetFontScale(context);
        appUtils.updateLocale(context);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        rootView = inflater.inflate(R.layout.fragment_ovulation_calculator, container, false);
        setHasOptionsMenu(true);
       dbHelperOvulationCalculator = new HistoryRepository(context);
        appUtils.isInverse = false;

        if (appUtils.getOrientationCode() == 0 || appUtils.getOrientationCode() == 8) {
            activity.hideBannerAd();
        } else {
            activity.showBannerAd();
        }

       activity.logScreenEvent();

      needToRefresh = true;
      refresh=true;
      try {
         // On Android 13 and later, an enabled reminder setting is turned off and its stored
         // events deleted when exact alarms cannot be scheduled or notifications are not
         // permitted. This keeps the saved setting in line with what the system allows.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && prefs.isOvulationRemindMe(context)) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (!alarmManager.canScheduleExactAlarms() || ContextCompat.checkSelfPermission(context,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    prefs.setOvulationRemindMe(context, false);
                    HistoryRepository repository = dbHelperOvulationCalculator;
                    RoomDatabaseHelper.executor.execute(() -> repository.deleteRecord(context));
                }
            }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return rootView;
   }

   @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
       int itemid = item.getItemId();
      if (itemid == R.id.refresh) {  // deleting

         activity.logFragmentEvent("DeleteOptionClk");

         // Delete acts only when a result exists. It removes stored events, rebuilds the calendar
         // with no highlights and today selected, clears the values and shows the prompt panel. It
         // also resets the inputs and their preferences to the 28-day and 5-day defaults, so the
         // next onStart restores nothing.
         if(showResult){
            if (dbHelperOvulationCalculator == null) {
                dbHelperOvulationCalculator = new HistoryRepository(context);
            }
            HistoryRepository repository = dbHelperOvulationCalculator;
            RoomDatabaseHelper.executor.execute(() -> repository.deleteRecord(context));
            ArrayList<CalendarPickerView.HighlightedDate> highlightDateList = new ArrayList<>();
            calendarView.clearHighlightedDates();
            // The calendar view is looked up again from rootView before it is initialized.
            calendarView =rootView.findViewById(R.id.calendar_view);
            CalendarPickerView pickerView = calendarView;
            calendarView.init(minDateFertile, maxDate, monthDateFormat).inMode(CalendarPickerView.SelectionMode.SINGLE);
            pickerView.highlightDates(highlightDateList);
            calendarView.selectDate(new Date());
            calendarView.setOnDateSelectedListener(new AdCallback(this, 3));
            nextPeriodValue="";
            nextCycleValue="";
            nextPeriodTextView.setText(nextPeriodValue);
            nextCycleTextView.setText(nextCycleValue);

            pleaseSelectDateConstraint.setVisibility(View.VISIBLE);
            nextPeriodConstraintLayout.setVisibility(View.GONE);
            ovulationCycleConstraintLayout.setVisibility(View.GONE);

            // With dateToResume null and the result flag false, onResume skips recomputing and
            // onStart does not parse a start date.
            dateToResume= null;
            avgCycleDay= 28;
            avgPeriodDay= 5;
            showResult = false;
            prefs.ensurePrefs(context);
            prefs.store.edit().putBoolean("OVULATION_RESULT_SHOW", false).apply();
            prefs.ensurePrefs(context);
            prefs.store.edit().putString("OVULATION_START_DATE_OF_LAST_PERIOD", "").apply();
            prefs.ensurePrefs(context);
            prefs.store.edit().putInt("OVULATION_AVERAGE_CYCLE_DAYS",avgCycleDay).apply();
            prefs.ensurePrefs(context);
            prefs.store.edit().putInt("OVULATION_AVERAGE_PERIOD_DAYS",avgPeriodDay).apply();
         }
        return true;
      }
        if (itemid == R.id.share) {
            activity.logFragmentEvent("ShareOptionClk");
            // Sharing needs a start date and both computed values. Otherwise a short toast is
            // shown and the method returns before sharing.
            if(dateToResume != null) {
                if(nextPeriodValue==null || nextCycleValue==null || nextPeriodValue.isEmpty()||nextCycleValue.isEmpty()){
                    Toast.makeText(context, context.getResources().getString(R.string.plz_set_bmi), Toast.LENGTH_SHORT).show();
                    return true;
                }
            }else {
                Toast.makeText(context, context.getResources().getString(R.string.plz_set_bmi), Toast.LENGTH_SHORT).show();
                return true;
            }

            String shareDateTitle = "";
         if (dateToResume != null && nextPeriodValue!=null && nextCycleValue!=null && !nextPeriodValue.isEmpty() && !nextCycleValue.isEmpty()) {
                // The shared start date is formatted in the device's default locale, unlike the
                // English pattern used for storage.
                String shareStartDate = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(dateToResume);
                String shareAverageCycle = avgCycleDay + " " + context.getResources().getString(R.string.days);
                // The period length uses the singular "day" only for exactly 1, while the cycle
                // length always uses "days".
                String shareAveragePeriod = avgPeriodDay + " " + (avgPeriodDay == 1 ? context.getResources().getString(R.string.day) : context.getResources().getString(R.string.days));
                shareDateTitle = context.getResources().getString(R.string.ovulation_calculator) +"\n" +
                        context.getResources().getString(R.string.start_date_of_last_period) + " : " + shareStartDate + "\n" +
                        context.getResources().getString(R.string.average_cycle) + " : " + shareAverageCycle + "\n" +
                        context.getResources().getString(R.string.average_period) + " : " + shareAveragePeriod + "\n" +
                        context.getResources().getString(R.string.next_period) + " : " + nextPeriodValue + "\n" +
                        context.getResources().getString(R.string.ovulation_cycle) + " : " + nextCycleValue+"\n";
            }
        appUtils.shareText(shareDateTitle);
            return true;
      } else if (itemid == R.id.mainCalculator) {
         activity.logFragmentEvent("ClassicCalculatorOptionClk");
          try {
              activity.logClassicCalcClick();
          } catch (Exception e) {
              e.printStackTrace();
          }
          return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Closes the result dialog when the fragment pauses, so it does not stay on screen after the
      // fragment leaves the foreground.
      if (displayResultDialog != null && displayResultDialog.isShowing()) {
          displayResultDialog.dismiss();
      }

   }

    @Override
   public final void onPrepareOptionsMenu(Menu menu) {
      // All three icons start black. Theme indexes 0 to 7 and 9, as well as any index reached
      // through default, switch them to white, while 8 and 10 keep the black icons.
      @DrawableRes int mainCal = R.drawable.ic_general_calculator_toolbar_black;
      @DrawableRes int shareIcn = R.drawable.share_icon_black;
      @DrawableRes int deleteIcn = R.drawable.delete_icon_black;

      switch (Analytics.themeIndex) {
          case 0:
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 1:
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 2:
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 3:
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 4:
              Color.argb(255, 5, 41, 60);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 5:
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 6:
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 7:
              Color.argb(255, 24, 59, 87);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 8:
              Color.argb(255, 7, 7, 27);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 7, 7, 27);
              Color.argb(0, 0, 0, 0);
              break;
          case 9:
              Color.argb(255, 43, 58, 72);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
          case 10:
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              Color.argb(255, 255, 255, 255);
              Color.argb(0, 0, 0, 0);
              break;
          default:
              mainCal = R.drawable.ic_general_calculator_toolbar_white;
              shareIcn = R.drawable.share_icon_white;
              deleteIcn = R.drawable.delete_icon_white;
              break;
      }

      // Titles are read from resources on every prepare, so they follow the current app language.
      menu.findItem(R.id.refresh)
                .setIcon(ContextCompat.getDrawable(context, deleteIcn))
                .setTitle(context.getResources().getString(R.string.delete));
      menu.findItem(R.id.share).setIcon(ContextCompat.getDrawable(context, shareIcn))
              .setTitle(context.getResources().getString(R.string.share));
      menu.findItem(R.id.mainCalculator).setIcon(ContextCompat.getDrawable(context, mainCal))
                .setTitle(context.getResources().getString(R.string.general_calculator));
      super.onPrepareOptionsMenu(menu);

   }

    @Override
   public final void onResume() {
      super.onResume();
      appUtils.isInverse = false;
        // The setup runs once per onCreateView, since refresh is set there and cleared at the end
        // of this block. The edit button icon is white for every theme index except 8, which uses
        // the black one.
        if (refresh) {
            @DrawableRes int editIcn = R.drawable.icon_ovulation_edit_fab_white;
            switch (Analytics.themeIndex) {
                case 0:
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 1:
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 2:
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 3:
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 4:
                    Color.argb(255, 5, 41, 60);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 5:
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 6:
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 7:
                    Color.argb(255, 24, 59, 87);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 8:
                    Color.argb(255, 7, 7, 27);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 7, 7, 27);
                    Color.argb(0, 0, 0, 0);
                    editIcn = R.drawable.icon_ovulation_edit_fab_black;
                    break;
                case 9:
                    Color.argb(255, 43, 58, 72);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                case 10:
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    Color.argb(255, 255, 255, 255);
                    Color.argb(0, 0, 0, 0);
                    break;
                default:
                    break;
            }

            fabEdit.setImageDrawable(ContextCompat.getDrawable(context, editIcn));
            // fabEdit was bound in onStart, which runs before onResume, so it is set by the time
            // it is used here.
            fabEdit.setOnClickListener(new ButtonClickListener(this,21));

            // Recomputes only when a result flag and a start date are both present, which is the
            // state onStart restores from preferences.
            if (showResult && dateToResume != null)
                setUpInteractions();

            refresh = false;
        }

   }

    @Override
   public final void onStart() {
      super.onStart();
       Objects.requireNonNull(activity.getSupportActionBar()).setTitle(getResources().getString(R.string.ovulation_calculator));

        if (prefs.isLastItem(context)) {
            prefs.setStartupCal(context,17);
        }

        // Runs once per onCreateView; the flag is cleared at the end of this block.
        if (needToRefresh) {
            Locale locale;
            // Four months ahead, then to that month's last day and one day past it, so the date
            // lands on day 1 of the fifth month ahead at the current time of day. Starting from
            // any day of month M, this gives day 1 of month M+5.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 4);
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
            calendar.add(Calendar.DATE, 1);
            maxDateFertile = calendar.getTime();
            maxDate = calendar.getTime();

            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.MONTH, 0);
            // First day of the previous month. minDateFertile gets the same instant and becomes
            // the calendar's start.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.MONTH, -1);
            calendar2.set(Calendar.DATE, calendar2.getActualMinimum(Calendar.DATE));
            minDate = calendar2.getTime();
            minDateFertile = calendar2.getTime();

            locale = CalcHelper.applyLanguage(CalcHelper.getInstance().context);
            monthDateFormat = new SimpleDateFormat("MMM yyyy", locale);
            calendarView =  rootView.findViewById(R.id.calendar_view);
            CalendarPickerView pickerView = calendarView;
            // Initial calendar with today selected and no highlights; onResume adds highlights if
            // a saved result is recomputed.
            calendarView.init(minDateFertile, maxDate, monthDateFormat).inMode(CalendarPickerView.SelectionMode.SINGLE);
            calendarView.selectDate(new Date());
            calendarView.setOnDateSelectedListener(new AdCallback(this, 3));

            fabEdit = rootView.findViewById(R.id.edit_details_fab);
            nextPeriodConstraintLayout = rootView.findViewById(R.id.nextPeriodConstraintLayout);
            // Both result panels stay hidden until showReult runs.
            nextPeriodConstraintLayout.setVisibility(View.GONE);
            ovulationCycleConstraintLayout = rootView.findViewById(R.id.ovulationCycleConstraintLayout);
            ovulationCycleConstraintLayout.setVisibility(View.GONE);
            nextPeriodTextView = rootView.findViewById(R.id.next_period_value_textview);
            nextCycleTextView = rootView.findViewById(R.id.next_cycle_value_textview);
            pleaseSelectDateConstraint = rootView.findViewById(R.id.pleaseSelectDateConstraintLayout);

            prefs.ensurePrefs(context);
            // Each preference read falls back to the same default when its key is absent: 5 period
            // days, 28 cycle days and no saved result.
            avgPeriodDay = prefs.store.contains("OVULATION_AVERAGE_PERIOD_DAYS") ? prefs.store.getInt("OVULATION_AVERAGE_PERIOD_DAYS",5) : 5;
            prefs.ensurePrefs(context);
            avgCycleDay = prefs.store.contains("OVULATION_AVERAGE_CYCLE_DAYS") ? prefs.store.getInt("OVULATION_AVERAGE_CYCLE_DAYS",28) : 28;
            prefs.ensurePrefs(context);
            showResult = (prefs.store.contains("OVULATION_RESULT_SHOW") ? prefs.store.getBoolean("OVULATION_RESULT_SHOW",false) : false);
            prefs.ensurePrefs(context);
            // The start date is restored only when a result was saved. Blank text, or text that
            // does not parse as English "MMM dd, yyyy", leaves dateToResume null, which stops
            // onResume from recomputing. When no result was saved, dateToResume keeps the value
            // the field already had.
            if ((prefs.store.contains("OVULATION_RESULT_SHOW") ? prefs.store.getBoolean("OVULATION_RESULT_SHOW",false) : false)) {
                String ovulationStartDate1="";
                prefs.ensurePrefs(context);
                if(prefs.store.contains("OVULATION_START_DATE_OF_LAST_PERIOD"))
                    ovulationStartDate1 = prefs.store.getString("OVULATION_START_DATE_OF_LAST_PERIOD","");
                if(!ovulationStartDate1.isEmpty() && ovulationStartDate1.trim().length()!=0){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy",Locale.ENGLISH);
                    try {
                        dateToResume = dateFormat.parse(ovulationStartDate1);
                    } catch (ParseException e) {
                        dateToResume = null;
                        e.printStackTrace();
                    }
                }else
                    dateToResume = null;
            }
            prefs.ensurePrefs(context);
            // Defaults to true when the key is absent.
            firstTimeClick = prefs.store.contains("OVULATION_FIRST_TIME_CLICK") ? prefs.store.getBoolean("OVULATION_FIRST_TIME_CLICK",true) : true;

            needToRefresh=false;

        }
   }

}
