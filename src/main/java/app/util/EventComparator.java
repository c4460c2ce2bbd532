/*
 * Compares two CalendarEvents by calling compareTo on their getDate values, so a list sorted with
 * it runs from the earliest date to the latest.
 */
package app.util;

import com.briletia.calculator.models.CalendarEvent;

import java.util.Comparator;

/** Orders ovulation reminders by their date, earliest first. */
public final class EventComparator implements Comparator<CalendarEvent> {
    public final int kind;

    public EventComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(CalendarEvent first, CalendarEvent second) {
        return first.getDate().compareTo(second.getDate());
    }
}
