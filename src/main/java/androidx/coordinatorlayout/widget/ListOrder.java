/*
 * Sorts GPA course entries and world clock cities in ascending order, by a field chosen through
 * the kind. The numeric orders parse the text fields as doubles, and the name orders compare text
 * case-insensitively.
 */
package androidx.coordinatorlayout.widget;

import com.briletia.calculator.models.CityTimeZone;
import com.briletia.calculator.models.GradeEntry;

import java.util.Comparator;

/**
 * The app's list orders (not CoordinatorLayout's), by kind: GPA courses by credits (2), grade (3)
 * or name (4); world clock cities by name (5) or by search text (6).
 */
public final class ListOrder implements Comparator<Object> {
    /**
     * Chooses the field to compare. Kind 6 and any kind without a case use the search text.
     */
    public final int kind;

    public ListOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 2:
                // Credits are parsed on every comparison, and non-numeric text throws
                // NumberFormatException in the middle of a sort.
                return Double.compare(Double.parseDouble(((GradeEntry) first).getCredit()),
                        Double.parseDouble(((GradeEntry) second).getCredit()));
            case 3:
                return Double.compare(Double.parseDouble(((GradeEntry) first).getGrade()),
                        Double.parseDouble(((GradeEntry) second).getGrade()));
            case 4:
                // Case-insensitive, so "math" and "Math" compare as equal and keep the order the
                // sort algorithm gives them.
                return ((GradeEntry) first).getSub().compareToIgnoreCase(((GradeEntry) second).getSub());
            case 5:
                return ((CityTimeZone) first).getCityName().compareToIgnoreCase(((CityTimeZone) second).getCityName());
            // A null search string throws NullPointerException here.
            default:
                return ((CityTimeZone) first).getSearchString().compareToIgnoreCase(((CityTimeZone) second).getSearchString());
        }
    }
}
