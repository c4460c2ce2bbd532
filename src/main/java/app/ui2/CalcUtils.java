package app.ui2;

import android.content.Context;
import android.widget.TextView;

import app.dialog.AppPreferences;
import calc.Operation;
import events.Observer;
import service.ServiceProvider;
import provider.FirstServiceProvider;
import provider.SecondServiceProvider;
import secondary.SecondaryServiceProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * Static string, view and service helpers.
 */
public abstract class CalcUtils {

    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /**
     * The text is appended to sb itself as well as returned. For example, sb "Item ", 3 and "
     * left" give "Item 3 left".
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
     * The formatted text goes only to the view. The returned builder holds just previous.
     */
    public static StringBuilder setFormattedText(String format, Object[] args, TextView view, String previous) {
        view.setText(String.format(format, args));
        return new StringBuilder(previous);
    }

    /**
     * Yields exactly one FirstServiceProvider. Any failure while building it is rethrown as
     * ServiceConfigurationError with the same message and cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new ServiceProvider[]{
                    new FirstServiceProvider()
            }).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void noop() {
    }

    // Only a null value is accepted
    public static void assertNullOperation(Operation operation) {
        if (operation != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The currency symbol comes first. For example, "$" and "12.50" append "$12.50".
     */
    public static void appendValueTo(AppPreferences prefs, Context ctx, StringBuilder sb, String value) {
        sb.append(prefs.getCurrencySymbol(ctx));
        sb.append(value);
    }

    // Only a null value is accepted
    public static void assertNullObserver(Observer observer) {
        if (observer != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Yields exactly one SecondServiceProvider, with failures wrapped as in loadServices.
     */
    public static Iterator loadSecondaryServices() {
        try {
            return Arrays.asList(new SecondaryServiceProvider[]{
                    new SecondServiceProvider()
            }).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Only 1 to 8 have names. Any other value, including 0, returns the four-letter string "null",
     * not a null reference.
     */
    public static String toAnchorName(int anchor) {
        if (anchor == 1) {
            return "UNKNOWN";
        }
        if (anchor == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (anchor == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (anchor == 4) {
            return "LEFT";
        }
        if (anchor == 5) {
            return "RIGHT";
        }
        if (anchor == 6) {
            return "TOP";
        }
        if (anchor == 7) {
            return "BOTTOM";
        }
        return anchor == 8 ? "BASELINE" : "null";
    }
}
