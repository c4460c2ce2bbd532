// Stand-in for the range calendar com.github.savvi.rangedatepicker.CalendarPickerView (not served
// by any registry here): a small working calendar. It shows the months from the first to the last
// date in a column that scrolls within its box, each month a grid of weeks under its name and the
// weekdays' names, with highlighted days on their background and the selected day in bold. It
// scrolls to the month of the selected day (of today when none is selected), selects a tapped day
// and tells the listener the app sets.
package com.github.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CalendarPickerView extends ScrollView {
    public enum SelectionMode { SINGLE }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /** A day shown with its own background. */
    public static final class HighlightedDate {
        public final Date date;
        public final Drawable background;

        public HighlightedDate(Date date, Drawable background) {
            this.date = date;
            this.background = background;
        }
    }

    public final class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            rebuild();
            return this;
        }
    }

    private final LinearLayout months;
    private final List<HighlightedDate> highlights = new ArrayList<>();
    private LinearLayout monthInView;
    private Date minDate;
    private Date maxDate;
    private SimpleDateFormat monthFormat;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Date selectedDate;
    private OnDateSelectedListener listener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months);
    }

    /**
     * A null first or last date only leaves the calendar empty, since rebuild returns early, and
     * their order is not checked; the library's init throws for a null date or a first date after
     * the last.
     */
    public FluentInitializer init(Date minDate, Date maxDate, SimpleDateFormat monthFormat) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.monthFormat = monthFormat;
        selectedDate = null;
        highlights.clear();
        rebuild();
        return new FluentInitializer();
    }

    public void highlightDates(List<HighlightedDate> dates) {
        highlights.addAll(dates);
        rebuild();
    }

    public void clearHighlightedDates() {
        highlights.clear();
        rebuild();
    }

    /**
     * Any date is taken here, even one outside the range, and nothing is returned; the library's
     * selectDate returns whether a day was selected and throws for a date outside the range.
     */
    public void selectDate(Date date) {
        selectedDate = date;
        rebuild();
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    /** Shows the days again, dropping any selection. */
    public void refresh() {
        selectedDate = null;
        rebuild();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private static boolean sameDay(Calendar day, Date date) {
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    private void rebuild() {
        months.removeAllViews();
        monthInView = null;
        if (minDate == null || maxDate == null) {
            return;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(minDate);
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int firstWeekday = day.getFirstDayOfWeek();
        Date shown = selectedDate != null ? selectedDate : new Date();
        int month = -1;
        LinearLayout block = null;
        GridLayout weeks = null;
        // The loop runs while the day is not after the last date, so that date is shown and can be
        // tapped; in the library the last date given to init is exclusive.
        while (!day.getTime().after(maxDate)) {
            if (day.get(Calendar.MONTH) != month) {
                month = day.get(Calendar.MONTH);
                block = new LinearLayout(getContext());
                block.setOrientation(LinearLayout.VERTICAL);
                TextView header = new TextView(getContext());
                header.setText(monthFormat.format(day.getTime()));
                header.setTypeface(null, Typeface.BOLD);
                block.addView(header);
                weeks = new GridLayout(getContext());
                weeks.setColumnCount(7);
                for (int i = 0; i < 7; i++) {
                    cell(weeks, weekdays[(firstWeekday - 1 + i) % 7 + 1]);
                }
                for (int i = (day.get(Calendar.DAY_OF_WEEK) - firstWeekday + 7) % 7; i > 0; i--) {
                    cell(weeks, "");
                }
                block.addView(weeks);
                months.addView(block);
            }
            final Date date = day.getTime();
            TextView cell = cell(weeks, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            for (HighlightedDate highlight : highlights) {
                if (sameDay(day, highlight.date)) {
                    cell.setBackground(highlight.background);
                }
            }
            boolean selected = selectedDate != null && sameDay(day, selectedDate);
            cell.setSelected(selected);
            cell.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            if (sameDay(day, shown)) {
                monthInView = block;
            }
            cell.setOnClickListener(v -> {
                selectedDate = date;
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            });
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        requestLayout();
    }

    /** Adds a day or weekday name to the month's grid, in the next of its seven equal columns. */
    private TextView cell(GridLayout weeks, String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        weeks.addView(cell, params);
        return cell;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (monthInView != null) {
            scrollTo(0, monthInView.getTop());
            monthInView = null;
        }
    }
}
