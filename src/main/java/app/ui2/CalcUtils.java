/*
 * Static string helpers for building display text, each either returning a finished String or
 * writing into a StringBuilder the caller keeps using.
 */
package app.ui2;

import android.content.Context;
import android.widget.TextView;

import app.dialog.AppPreferences;


public abstract class CalcUtils {

    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /**
     * Mutates the caller's builder and returns a snapshot; with sb holding "x", num 5 and suffix
     * "km", the result is "x5km" and sb keeps that content.
     */
    public static String appendIntAndText(StringBuilder sb, int num, String suffix) {
        sb.append(num);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder concatToBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * The formatted text goes to view, and the returned builder is seeded only from previous, not
     * from the formatted string.
     */
    public static StringBuilder setFormattedText(String format, Object[] args, TextView view, String previous) {
        view.setText(String.format(format, args));
        return new StringBuilder(previous);
    }

    /**
     * Writes the currency symbol from prefs before value into sb and returns nothing, so the
     * caller reads the result from sb.
     */
    public static void appendValueTo(AppPreferences prefs, Context ctx, StringBuilder sb, String value) {
        sb.append(prefs.getCurrencySymbol(ctx));
        sb.append(value);
    }

}
