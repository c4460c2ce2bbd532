// Stand-in for the range calendar com.github.savvi.rangedatepicker.CalendarPickerView (not served
// by any registry here): a small working calendar. It lists the days from the first to the last
// date, one row each under its month, shows highlighted days with their background, selects a
// tapped day and tells the listener the app sets.
package com.github.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CalendarPickerView extends LinearLayout {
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

    private final List<HighlightedDate> highlights = new ArrayList<>();
    private Date minDate;
    private Date maxDate;
    private SimpleDateFormat monthFormat;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Date selectedDate;
    private OnDateSelectedListener listener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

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
        removeAllViews();
        if (minDate == null || maxDate == null) {
            return;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(minDate);
        int month = -1;
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d", Locale.getDefault());
        while (!day.getTime().after(maxDate)) {
            if (day.get(Calendar.MONTH) != month) {
                month = day.get(Calendar.MONTH);
                TextView header = new TextView(getContext());
                header.setText(monthFormat.format(day.getTime()));
                header.setTypeface(null, Typeface.BOLD);
                addView(header);
            }
            final Date date = day.getTime();
            TextView cell = new TextView(getContext());
            cell.setText(dayFormat.format(date));
            for (HighlightedDate highlight : highlights) {
                if (sameDay(day, highlight.date)) {
                    cell.setBackground(highlight.background);
                }
            }
            cell.setSelected(selectedDate != null && sameDay(day, selectedDate));
            cell.setOnClickListener(v -> {
                selectedDate = date;
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            });
            addView(cell);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
    }
}
