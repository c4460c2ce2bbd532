/*
 * Converts between units by table lookup. A convertX call resolves both names against a string
 * array resource and stores the ratio of their sizes in factor; format then scales a value and
 * renders it. The convert call must come first, since factor keeps the last category's ratio until
 * the next call. context is taken from CalcHelper when none was set.
 */
package app.ads;

import android.content.Context;

import app.calc.util.CalcHelper;
import com.briletia.calculator.free.app.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * The unit converter's factors. Each convertX(from, to) finds both unit names in the category's
 * unit array and sets {@link #factor} to the ratio of their sizes; format(value) gives value times
 * the factor. The size tables follow the order of the arrays in res/values/arrays.xml.
 */
public final class UnitConversion {
    /**
     * Sizes are relative to one common unit per category and index-aligned with the resource
     * array; only their ratios matter.
     */
    private static final double[] WEIGHT = {0.001, 1, 1000, 1e6, 453.59237, 28.349523125, 6350.29318, 0.2, 1e-6, 1e5, 907184.74, 1016046.9088};
    private static final double[] AREA = {1e-6, 1e-4, 1, 1e4, 1e6, 6.4516e-4, 0.09290304, 0.83612736, 4046.8564224, 2589988.110336, 100};
    private static final double[] VOLUME = {0.001, 1, 0.001, 1000, 0.016387064, 28.316846592, 764.554857984, 3.785411784, 0.946352946,
            0.473176473, 0.2365882365, 0.0295735295625, 0.01478676478125, 0.00492892159375, 4.54609, 1.1365225, 0.56826125, 0.284130625,
            0.0284130625, 0.0177581640625, 0.00591938802083, 1e-6, 1, 0.01, 0.1, 100, 1000, 158.987294928};
    private static final double[] TIME = {0.001, 1, 60, 3600, 86400, 604800, 2629746, 31556952};
    private static final double[] FORCE = {1, 1000, 1e-5, 4.4482216152605, 9.80665, 0.138254954376, 0.27801385095};
    private static final double[] ENERGY = {1, 1000, 4.184, 4184, 3600, 3.6e6, 1.602176634e-19, 1055.05585262, 1.3558179483314, 1e-7,
            1e6, 105480400, 0.112984829, 2684519.537696};
    private static final double[] POWER = {1, 1000, 1e6, 745.69987158227, 735.49875, 0.29307107, 1.3558179483314, 4.184, 1.1622222222, 1, 0.001, 1e9};
    private static final double[] PRESSURE = {1, 1000, 1e6, 1e5, 100, 101325, 133.322368421, 133.322387415, 3386.389, 6894.757293168,
            6894757.293168, 100, 98066.5, 98.0665, 249.08891, 1e9};
    private static final double[] SPEED = {1, 1 / 3.6, 0.44704, 1852.0 / 3600, 0.3048, 340.3, 0.01, 0.001, 0.0254, 0.9144, 1000, 1609.344};
    private static final double[] DATA_SIZE = {1, 8, 8192, 8388608, 8589934592.0, 8.796093022208e12, 9.007199254740992e15};

    public Context context;
    /** The multiplier from the source unit to the target unit (for temperature, the result itself). */
    public double factor = 1.0;
    /** The temperature conversion as an expression for the evaluator. */
    public String expression = "";

    private void set(int arrayId, double[] sizes, String from, String to) {
        if (context == null) {
            context = CalcHelper.getInstance().context;
        }
        String[] units = context.getResources().getStringArray(arrayId);
        // indexOf takes the first match, so a name listed twice always resolves to its first size.
        int fromIndex = Arrays.asList(units).indexOf(from);
        int toIndex = Arrays.asList(units).indexOf(to);
        // An unknown name on either side leaves factor at 1.0, so the value passes through
        // unchanged. Example: WEIGHT index 2 (1000) to index 1 (1) gives 1000, so format(2.5) is
        // "2,500".
        factor = fromIndex < 0 || toIndex < 0 ? 1.0 : sizes[fromIndex] / sizes[toIndex];
    }

    public void convertWeight(String from, String to) {
        set(R.array.weight_list, WEIGHT, from, to);
    }

    public void convertArea(String from, String to) {
        set(R.array.area_list, AREA, from, to);
    }

    public void convertVolume(String from, String to) {
        set(R.array.volumn_unit, VOLUME, from, to);
    }

    public void convertTime(String from, String to) {
        set(R.array.time_array, TIME, from, to);
    }

    public void convertForce(String from, String to) {
        set(R.array.force_array, FORCE, from, to);
    }

    public void convertEnergy(String from, String to) {
        set(R.array.energy_array, ENERGY, from, to);
    }

    public void convertPower(String from, String to) {
        set(R.array.power_array, POWER, from, to);
    }

    public void convertPressure(String from, String to) {
        set(R.array.pressure_array, PRESSURE, from, to);
    }

    public void convertSpeed(String from, String to) {
        set(R.array.speed_array, SPEED, from, to);
    }

    public void convertDataSize(String from, String to) {
        set(R.array.dataSize_array, DATA_SIZE, from, to);
    }

    /** The value in the target unit, grouped, with at most 8 decimals. */
    public String format(double value) {
        // Locale.US fixes comma grouping and a dot decimal whatever the device locale; digits past
        // the eighth are rounded half-even and trailing zeros dropped, so 1234.5 shows as
        // "1,234.5".
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(8);
        return format.format(value * factor);
    }

    /** Writes E-notation as the evaluator's power of ten: "1.5E-5" becomes "1.5*10^(-5)". */
    public static String expandScientific(String expression) {
        // Only negative exponents are rewritten, so "2E5" stays as it is; the captured digits move
        // inside the parentheses, so "3E-12" becomes "3*10^(-12)".
        return expression.replaceAll("E-(\\d+)", "*10^(-$1)");
    }
}
