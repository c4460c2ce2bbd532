/*
 * Drives a unit converter screen: an on-screen keypad fills an input field, two wheel pickers
 * choose the source and target units within a category, and the converted value is written to a
 * result view. The selected category, source unit index and target unit index are read from the
 * shared CalcHelper fields cursorPos, precision and angleUnit. Lifecycle order matters:
 * onCreateView inflates the layout and sets needsSetup, onStart builds the category list and finds
 * the views, and onResume wires the listeners once and calls refreshUnitList. refreshUnitList
 * fills the unit names for the category, rebuilds both wheels and then converts or replays the
 * last accepted input through submitInput, which checks length limits and calls convert. convert
 * computes length and temperature in place and hands every other category to UnitConversion.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.ExpressionParser;
import app.ads.UnitConversion;
import app.calc.util.CalcHelper;
import app.core.AppConstants;
import app.dialog.AppPreferences;
import app.dialog.InputTextWatcher;
import app.dialog.UnitPickerDialog;
import androidx.core.content.ContextCompat;
import app.analytics.Analytics;
import app.ui.WheelAdapter;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.yanzhenjie.wheel.WheelView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import androidx.activity.StringHelpers;

/**
 * Resource lookups in this class go through the Context passed to the constructor, not through the
 * fragment's own attached context, so every string array read here depends on that stored context
 * and on CalcHelper.updateLocale having been applied to it first.
 */
public final class UnitConverterFragment extends Fragment {

    public static UnitConverterFragment instance;

    public final AppPreferences preferences = AppPreferences.getInstance();

    /**
     * Shared singleton whose fields carry the screen's selection state: cursorPos is the category
     * as an index into the full unitList array, precision indexes the source unit and angleUnit
     * the target unit in unitNames. Both convert and refreshUnitList read these fields rather than
     * keeping their own copies.
     */
    public final CalcHelper calcHelper = CalcHelper.getInstance();

    public final MainActivity activity;

    public final Context context;

    /**
     * Pending keypad text. submitInput copies it into inputEditText only if it passes the length
     * limits; otherwise it is overwritten with what the field already shows, so the buffer never
     * stays ahead of the field after a rejected key.
     */
    public String inputBuffer = "";

    /**
     * Created on demand by convert and set back to null by refreshUnitList, so each new unit list
     * starts with a fresh UnitConversion before the next conversion.
     */
    public UnitConversion conversion = null;

    public EditText inputEditText;

    public View rootView;

    public UnitPickerDialog unitPickerDialog;
    /**
     * Unit names of the current category, rebuilt by refreshUnitList from the category's string
     * array. convert reads entries at precision and angleUnit, so both must be valid indexes into
     * this list.
     */
    public ArrayList unitNames;

    public TextView inputUnitTextView;

    public TextView outputUnitTextView;

    public TextView resultTextView;
    public TextView unitTitleView;

    public WheelView inputWheelView;

    public WheelView outputWheelView;

    public WheelAdapter inputAdapter;

    public WheelAdapter outputAdapter;

    /**
     * True from onCreateView until the end of onResume. It makes onStart rebuild the category list
     * and look up the views, and onResume attach the listeners, only once for each created view.
     */
    public boolean needsSetup = true;

    /**
     * Last input text accepted by submitInput. refreshUnitList(false) feeds it back through
     * submitInput, so switching category or unit keeps the typed value and shows it converted.
     */
    public String lastInput;

    /**
     * Category titles for the unit title view. onStart fills it with all twelve unitList entries
     * when calcHelper.isLanguageSupported is true, and with only entries 0, 1, 2, 4 and 10 (five
     * titles) otherwise.
     */
    public final ArrayList categoryList = new ArrayList();

    /**
     * Keeps the host context and activity for resource lookups, banner and analytics calls, and
     * the action bar title.
     */
    public UnitConverterFragment(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Reads the input field, picks the source and target unit names by precision and angleUnit,
     * finds the category by comparing the selected title with unitList entries, computes the
     * result and writes it to resultTextView. A lone "." writes nothing, and an unmatched category
     * rebuilds the unit lists and shows "0".
     */
    public final void convert() {
        String input = "";
        String result = "0";
        // Conversion runs only when ScreenHelpers.hasText(inputEditText, "") returns false; when
        // it returns true the result view is set to "0" in the final else branch.
        if (!ScreenHelpers.hasText(this.inputEditText, "")) {
            // A field holding only "." cannot be parsed, so it is skipped and resultTextView keeps
            // its previous text.
            if (!this.inputEditText.getText().toString().equalsIgnoreCase(".")) {
                // Commas are removed before parsing so grouped text such as "1,234.5" becomes
                // 1234.5. Text that Double.parseDouble cannot read, such as "1.2.3", throws
                // NumberFormatException, which this method does not catch.
                double value = Double.parseDouble(this.inputEditText.getText().toString().replace(",", ""));
                // Relies on refreshUnitList having filled unitNames for the current category;
                // precision and angleUnit must both be below its size or ArrayList.get throws
                // IndexOutOfBoundsException.
                String fromUnitName = (String) this.unitNames.get(this.calcHelper.precision);
                String toUnitName = (String) this.unitNames.get(this.calcHelper.angleUnit);
                // Lazily created here because refreshUnitList sets the field to null; every branch
                // below that dereferences this.conversion runs after this check.
                if (this.conversion == null) {
                    this.conversion = new UnitConversion();
                }
                // cursorPos indexes the full unitList array, but categoryList holds only five
                // titles when the language is not supported: unitList entries 0, 1, 2, 4 and 10 at
                // positions 0 to 4. For example cursorPos 4 maps to position 3 and cursorPos 10 to
                // position 4; cursorPos 0 to 2 already line up and keep their value.
                int index = this.calcHelper.cursorPos;
                ArrayList arrayList = this.categoryList;
                // In the reduced category list time and speed sit at other positions
                if (arrayList.size() < 6 && !this.calcHelper.isLanguageSupported) {
                    CalcHelper helper = this.calcHelper;
                    int i = helper.cursorPos;
                    if (i == 4) {
                        index = 3;
                    } else if (i == 10) {
                        index = 4;
                    }
                }
                // The category is chosen by comparing this title string with unitList entries
                // below, not by the index itself, so categoryList and unitList must be read under
                // the same locale for any branch to match.
                String selectedUnit = (String) arrayList.get(index);
                Context ctx = this.context;
                // Stays 1.0 when no inner length branch matches, which happens when source and
                // target are the same entry: for example source entry 0 is only tested against
                // targets 1 to 9, so 0 to 0 keeps factor 1.0.
                double factor = 1.0;
                // The else-if chain tests each unitList index 0 to 11 exactly once, in the order
                // 0, 1, 2, 4, 5, 6, 11, 10, 7, 9, 3, 8; only the first match runs, and a title
                // matching none falls through to the list refresh at the end.
                if (ctx.getResources().getStringArray(R.array.unitList)[0].equals(selectedUnit)) {
                    UnitConversion converter = this.conversion;
                    // UnitConversion.context is set from the CalcHelper singleton before its
                    // resources are read, so the name lookups below use whatever context
                    // CalcHelper holds and not this fragment's stored one.
                    converter.context = CalcHelper.getInstance().context;
                    // Length: outer checks pick the source unit, inner checks the target unit
                    if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 0.001;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 0.1;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 0.01;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 1e-06;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 6.2137119e-07;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 0.0032808399;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 0.039370079;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 0.0010936133;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 5.399568e-07;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 1000.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 100.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 10.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 0.001;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 0.00062137119;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 3.2808399;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 39.370079;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 1.0936133;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 0.0005399568;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 10.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 0.01;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 0.1;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 1e-05;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 6.2137119e-06;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 0.032808399;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 0.39370079;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 0.010936133;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 5.399568e-06;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 100.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 0.1;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 10.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 0.0001;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 6.2137119e-05;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 0.32808399;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 3.9370079;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 0.10936133;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 5.399568e-05;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 1E06;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 1000.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 10000.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 100000.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 0.62137119;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 3280.8399;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 39370.079;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 1093.6133;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 0.5399568;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 1.609344E06;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 1609.344;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 16093.4;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 1.609344;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 160934.4;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 5280.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 63360.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 1760.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 0.86897624;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 304.8;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 0.3048;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 3.048;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 0.0003048;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 0.00018939394;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 30.48;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 12.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 0.33333333;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 0.00016457883;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 25.4;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 0.0254;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 0.254;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 2.54e-05;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 1.5782828e-05;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 0.083333333;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 2.54;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 0.0277777778;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 1.3714903e-05;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 914.4;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 0.9144;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 9.144;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 0.0009144;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 0.00056818181;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 3.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 36.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(toUnitName)) {
                            factor = 0.0004937365;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 91.44;
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[9].equals(fromUnitName)) {
                        if (converter.context.getResources().getStringArray(R.array.lenght_list)[0].equals(toUnitName)) {
                            factor = 1.852E06;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[1].equals(toUnitName)) {
                            factor = 1852.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[3].equals(toUnitName)) {
                            factor = 18520.0;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[4].equals(toUnitName)) {
                            factor = 1.852;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[5].equals(toUnitName)) {
                            factor = 1.1507794;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[6].equals(toUnitName)) {
                            factor = 6076.115486;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[7].equals(toUnitName)) {
                            factor = 72913.385827;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[8].equals(toUnitName)) {
                            factor = 2025.371829;
                        } else if (converter.context.getResources().getStringArray(R.array.lenght_list)[2].equals(toUnitName)) {
                            factor = 185200.0;
                        }
                    }
                    // The chosen factor is stored on the converter before format(value) is called,
                    // so format runs with this pair's factor in place; a pair with no match still
                    // stores 1.0.
                    converter.factor = factor;
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[1].equals(selectedUnit)) {
                    // Same pattern for each delegated category: the convertX call receives the two
                    // unit names and must come before format(value) on the same UnitConversion
                    // instance.
                    this.conversion.convertWeight(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[2].equals(selectedUnit)) {
                    this.conversion.convertArea(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[4].equals(selectedUnit)) {
                    this.conversion.convertTime(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[5].equals(selectedUnit)) {
                    // Temperature is not a single multiplier, so here the local factor holds the
                    // converted temperature itself and converter.expression holds the same formula
                    // as text. The displayed result comes from evaluating expression, not from
                    // factor.
                    UnitConversion converter = this.conversion;
                    converter.context = CalcHelper.getInstance().context;
                    if (converter.context.getResources().getStringArray(R.array.temprature_array)[0].equals(fromUnitName)) { // Celsius
                        if (converter.context.getResources().getStringArray(R.array.temprature_array)[1].equals(toUnitName)) { // Celsius to Fahrenheit
                            // Worked case: value 100.0 from entry 0 to entry 1 gives factor
                            // 100*9/5+32 = 212 and expression "(100.0*9/5)+32"; the double prints
                            // with ".0" because it is concatenated into the string.
                            factor = (value * 9 / 5) + 32;
                            converter.expression = "(" + value + "*9/5)+32";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[2].equals(toUnitName)) { // Celsius to Kelvin
                            factor = value + 273.15;
                            converter.expression = value + "+273.15";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[3].equals(toUnitName)) { // Celsius to Rankine
                            factor = (value * 9 / 5) + 491.67;
                            converter.expression = "(" + value + "*9/5)+491.67";
                        } else {
                            factor = 1 * value;
                            converter.expression = value + "*1";
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[1].equals(fromUnitName)) { // Fahrenheit
                        if (converter.context.getResources().getStringArray(R.array.temprature_array)[0].equals(toUnitName)) { // Fahrenheit to Celsius
                            // Worked case: 212.0 gives (212-32)*5/9 = 100, and 100.0 gives
                            // (100-32)*5/9 = 37.777..., which the formatting below shows as
                            // "37.77777778".
                            factor = ((value - 32) * 5) / 9;
                            converter.expression = "(" + value + "-32)*5/9";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[2].equals(toUnitName)) { // Fahrenheit to Kelvin
                            factor = ((value - 32) * 5) / 9 + 273.15;
                            converter.expression = "(" + value + "-32)*5/9+273.15";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[3].equals(toUnitName)) { // Fahrenheit to Rankine
                            factor = value + 459.67;
                            converter.expression = value + "+459.67";
                        } else {
                            factor = 1 * value;
                            converter.expression = value + "*1";
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[2].equals(fromUnitName)) { // Kelvin
                        if (converter.context.getResources().getStringArray(R.array.temprature_array)[0].equals(toUnitName)) { // Kelvin to Celsius
                            factor = value - 273.15;
                            converter.expression = value + "-273.15";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[1].equals(toUnitName)) { // Kelvin to Fahrenheit
                            factor = (((value - 273.15) * 9) / 5 + 32);
                            converter.expression = "(" + value + "-273.15)*9/5+32";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[3].equals(toUnitName)) { // Kelvin to Rankine
                            // Worked case: 300.0 from entry 2 to entry 3 gives 300*9/5 = 540,
                            // expression "(300.0*9/5)".
                            factor = (value * 9) / 5;
                            converter.expression = "(" + value + "*9/5)";
                        } else {
                            factor = 1 * value;
                            converter.expression = value + "*1";
                        }
                    } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[3].equals(fromUnitName)) { // Rankine
                        if (converter.context.getResources().getStringArray(R.array.temprature_array)[0].equals(toUnitName)) { // Rankine to Celsius
                            factor = ((value - 491.67) * 5) / 9;
                            converter.expression = "(" + value + "-491.67)*5/9";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[1].equals(toUnitName)) { // Rankine to Fahrenheit
                            factor = value - 459.67;
                            converter.expression = value + "-459.67";
                        } else if (converter.context.getResources().getStringArray(R.array.temprature_array)[2].equals(toUnitName)) { // Rankine to Kelvin
                            factor = (value * 5) / 9;
                            converter.expression = value + "*5/9";
                        } else {
                            factor = 1 * value;
                            converter.expression = value + "*1";
                        }
                    }
                    // If fromUnitName matches none of the four entries, factor keeps its 1.0
                    // default and expression keeps whatever the converter held before, which is
                    // what gets evaluated next.
                    converter.factor = factor;
                    UnitConversion temperatureConversion = this.conversion;
                    try {
                        // US locale formatting gives "." as decimal point and "," for grouping no
                        // matter what the device locale is, and at most eight fraction digits, so
                        // 1234.5 shows as "1,234.5".
                        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                        format.setMaximumFractionDigits(8);
                        String expression = temperatureConversion.expression;
                        // A very small input value prints in scientific form inside the
                        // expression, for example "1.0E-5+273.15"; expandScientific is applied
                        // whenever the text contains "E-" before it reaches the parser.
                        if (expression.contains("E-")) {
                            expression = UnitConversion.expandScientific(expression);
                        }
                        // The parser result is cast to Double; a different type or a parse failure
                        // throws and is caught below, leaving input as "".
                        double resultInDouble = (Double) new ExpressionParser().evaluate(expression);
                        String exceptionRes = String.valueOf(resultInDouble);
                        // Double.toString switches to the "mantissaEexponent" form for magnitudes
                        // below 1e-3 or from 1e7 upward, so this branch splits that text into its
                        // mantissa and integer exponent.
                        if (String.valueOf(resultInDouble).contains("E")) {
                            int exponent = Integer.parseInt(exceptionRes.substring(exceptionRes.indexOf('E') + 1));
                            double rounded = Double.parseDouble(exceptionRes.substring(0, exceptionRes.indexOf("E")));

                            // Exponents from -8 to 7 are shown in plain digits through BigDecimal:
                            // 1.2345678E-5 becomes "0.00001235" and 1.5E7 becomes "15,000,000".
                            // Exponents below -8 or from 8 upward keep the E form with a rounded
                            // mantissa: 3.0E-10 gives mantissa "3", parsed back to 3.0, so the
                            // text is "3.0E-10".
                            if (exponent < -8 || exponent > -1) {
                                if (exponent < 0 || exponent >= 8) {
                                    String roundedStr = format.format(rounded);
                                    double roundNum = Double.parseDouble(roundedStr);
                                    input = roundNum + "E" + exponent;
                                } else {
                                    input = format.format(new BigDecimal(resultInDouble));
                                }
                            } else {
                                input = format.format(new BigDecimal(resultInDouble));
                            }
                        } else {
                            input = format.format(resultInDouble);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = input;
                } else if (ctx.getResources().getStringArray(R.array.unitList)[6].equals(selectedUnit)) {
                    this.conversion.convertForce(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[11].equals(selectedUnit)) {
                    // Index 11 is tested before index 10; each index appears once, so this order
                    // does not change which branch runs.
                    this.conversion.convertDataSize(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[10].equals(selectedUnit)) {
                    this.conversion.convertSpeed(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[7].equals(selectedUnit)) {
                    this.conversion.convertEnergy(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[9].equals(selectedUnit)) {
                    this.conversion.convertPressure(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[3].equals(selectedUnit)) {
                    this.conversion.convertVolume(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else if (ctx.getResources().getStringArray(R.array.unitList)[8].equals(selectedUnit)) {
                    this.conversion.convertPower(fromUnitName, toUnitName);
                    result = this.conversion.format(value);
                } else {
                    // A category that matches no known entry rebuilds the unit lists, without
                    // replaying the last input, instead of converting.
                    String pendingInput = this.lastInput;
                    // lastInput is cleared for the call because refreshUnitList(false) with a
                    // non-null lastInput calls submitInput, which calls convert again; with an
                    // unmatched category that would loop. The value is restored afterwards, and
                    // result stays "0" for the display below.
                    this.lastInput = null;
                    refreshUnitList(false);
                    this.lastInput = pendingInput;
                }

                // Every matched category and the unmatched case reach this line, so the result
                // view is always rewritten once the input passed the "." check.
                this.resultTextView.setText(String.valueOf(result));
            }
        } else {
            // Taken when ScreenHelpers.hasText returns true; the result view shows "0" and
            // conversion state is left untouched.
            this.resultTextView.setText("0");
        }
    }

    /**
     * Commits inputBuffer into the input field when it fits the length limits, records it as
     * lastInput, regroups the field and converts. When the buffer is too long the keystroke is
     * undone by copying the field's text back into the buffer.
     */
    public final void submitInput(boolean vibrate) {
        CalcHelper calculatorHelper = this.calcHelper;
        if (vibrate) {
            // refreshUnitList passes false when replaying input, so replays
            // stay silent.
            calculatorHelper.vibrate(this.context);
        }
        // Limits count every character of the buffer: up to 16 when it holds a ".", up to 10
        // otherwise. "1234567890" is accepted, "12345678901" is rejected, and "123456789012345."
        // (16 characters) is accepted.
        if (this.inputBuffer.contains(".") && this.inputBuffer.length() <= 16) {
            this.inputEditText.setText(this.inputBuffer);
            String str = this.inputBuffer;
            // Recorded before convert so refreshUnitList can replay it when the category or unit
            // changes.
            this.lastInput = str;
            if (!ScreenHelpers.isEmpty(this.inputEditText)) {
                // Regrouping runs only when ScreenHelpers.isEmpty reports false, and always before
                // convert, which strips commas before parsing, so any grouping added here does not
                // break the number.
                ScreenHelpers.regroup(this.inputEditText, calculatorHelper);
            }
            convert();
        } else if (!this.inputBuffer.contains(".") && this.inputBuffer.length() <= 10) {
            this.inputEditText.setText(this.inputBuffer);
            String str2 = this.inputBuffer;
            this.lastInput = str2;
            if (!ScreenHelpers.isEmpty(this.inputEditText)) {
                ScreenHelpers.regroup(this.inputEditText, calculatorHelper);
            }
            convert();
        } else {
            // Rejected input: the buffer is reset to what the field shows, so the next key starts
            // from the last accepted text and the field stays unchanged.
            this.inputBuffer = this.inputEditText.getText().toString();
        }
    }

    /**
     * Rebuilds the screen for the category in cursorPos: sets the title, refills unitNames from
     * that category's string array, recreates both wheel adapters at the precision and angleUnit
     * positions, drops the cached UnitConversion, then either converts at once (doConvert true) or
     * replays lastInput without vibration.
     */
    public final void refreshUnitList(boolean doConvert) {
        CalcHelper calculatorHelper = this.calcHelper;
        int index = calculatorHelper.cursorPos;
        ArrayList arrayList = this.categoryList;
        // Same remapping as in convert, for the shorter five-title categoryList; the two copies
        // must stay in step, or the title and the conversion category would differ.
        if (arrayList.size() < 6 && !calculatorHelper.isLanguageSupported) {
            int cursorPos = calculatorHelper.cursorPos;
            if (cursorPos == 4) {
                index = 3;
            } else if (cursorPos == 10) {
                index = 4;
            }
        }
        this.unitTitleView.setText((CharSequence) arrayList.get(index));
        // A new list is created each time rather than cleared, so adapters built by earlier calls
        // keep their own old lists.
        this.unitNames = new ArrayList();
        CalcHelper.getInstance().getClass();
        // Locale is applied before the string arrays are read, so the unit names match the locale
        // used for the titles in categoryList.
        CalcHelper.updateLocale(this.context);
        Context context = this.context;
        ArrayList arrayList2 = this.unitNames;
        // Switches on cursorPos itself, not on the remapped title position, since cursorPos
        // already indexes the full unitList order. A value outside 0 to 11 leaves unitNames empty,
        // and the wheels are then not rebuilt.
        switch (calculatorHelper.cursorPos) {
            case 0:
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[7]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.lenght_list)[9]);
                break;
            case 1:
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[7]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[9]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[10]);
                arrayList2.add(context.getResources().getStringArray(R.array.weight_list)[11]);
                break;
            case 2:
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[7]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[9]);
                arrayList2.add(context.getResources().getStringArray(R.array.area_list)[10]);
                break;
            case 3:
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[7]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[9]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[10]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[11]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[12]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[13]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[14]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[15]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[16]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[17]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[18]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[19]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[20]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[21]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[22]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[23]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[24]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[25]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[26]);
                arrayList2.add(context.getResources().getStringArray(R.array.volumn_unit)[27]);
                break;
            case 4:
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.time_array)[7]);
                break;
            case 5:
                arrayList2.add(context.getResources().getStringArray(R.array.temprature_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.temprature_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.temprature_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.temprature_array)[3]);
                break;
            case 6:
                arrayList2.add(context.getResources().getStringArray(R.array.force_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.force_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.force_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.force_array)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.force_array)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.force_array)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.force_array)[6]);
                break;
            case 7:
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[7]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[9]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[10]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[11]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[12]);
                arrayList2.add(context.getResources().getStringArray(R.array.energy_array)[13]);
                break;
            case 8:
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[5]);
                // Power takes power_array entries 0 to 5 and 8 to 11, so from position 6 on, a
                // wheel position is two below the array position: position 6 holds power_array[8].
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[9]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[10]);
                arrayList2.add(context.getResources().getStringArray(R.array.power_array)[11]);
                break;
            case 9:
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[7]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[9]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[10]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[11]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[12]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[13]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[14]);
                arrayList2.add(context.getResources().getStringArray(R.array.pressure_array)[15]);
                break;
            case 10:
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[6]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[7]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[8]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[9]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[10]);
                arrayList2.add(context.getResources().getStringArray(R.array.speed_array)[11]);
                break;
            case 11:
                arrayList2.add(context.getResources().getStringArray(R.array.dataSize_array)[0]);
                arrayList2.add(context.getResources().getStringArray(R.array.dataSize_array)[1]);
                arrayList2.add(context.getResources().getStringArray(R.array.dataSize_array)[2]);
                arrayList2.add(context.getResources().getStringArray(R.array.dataSize_array)[3]);
                arrayList2.add(context.getResources().getStringArray(R.array.dataSize_array)[4]);
                arrayList2.add(context.getResources().getStringArray(R.array.dataSize_array)[5]);
                arrayList2.add(context.getResources().getStringArray(R.array.dataSize_array)[6]);

                break;
        }
        // With an empty list the wheels keep their previous adapters, and the get calls at
        // precision and angleUnit below are skipped.
        if (!this.unitNames.isEmpty()) {
            // Both shadows fade from a black with alpha 30 out of 255 to fully transparent, one
            // drawn top-down and one bottom-up; the same two drawables are set on both wheels.
            int[] colors = new int[]{Color.argb(30, 0, 0, 0), Color.argb(0, 0, 0, 0)};
            GradientDrawable shadowTop = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            GradientDrawable shadowBottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);

            // Both wheels are given the same unitNames list, so source and target offer the same
            // units in the same order.
            this.inputAdapter = new WheelAdapter(context, this.unitNames, 3);
            this.inputWheelView.setAdapter(this.inputAdapter);
            WheelView wheelView = this.inputWheelView;
            Object drawable = AppConstants.lock;
            wheelView.setCenterFilter(ContextCompat.getDrawable(context, R.drawable.wheel_val));
            // precision must be a valid index for this category's list; for temperature, with four
            // entries, only 0 to 3 work, otherwise get on the next line throws.
            this.inputWheelView.setCurrentItem(calculatorHelper.precision);
            this.inputUnitTextView.setText((CharSequence) arrayList2.get(calculatorHelper.precision));
            // Each wheel gets its own UnitSelectionCallback, tagged 0 for the input wheel and 1
            // for the output wheel.
            this.inputWheelView.b(new UnitSelectionCallback(this, 0));
            this.inputWheelView.setInterpolator(new AccelerateDecelerateInterpolator());
            this.inputWheelView.setTopShadow(shadowTop);
            this.inputWheelView.setBottomShadow(shadowBottom);


            this.outputAdapter = new WheelAdapter(context, this.unitNames, 4);
            this.outputWheelView.setAdapter(this.outputAdapter);
            this.outputWheelView.setCenterFilter(ContextCompat.getDrawable(context, R.drawable.wheel_val));
            // angleUnit positions the output wheel and label the same way precision does for the
            // input wheel.
            this.outputWheelView.setCurrentItem(calculatorHelper.angleUnit);
            this.outputUnitTextView.setText((CharSequence) arrayList2.get(calculatorHelper.angleUnit));
            this.outputWheelView.b(new UnitSelectionCallback(this, 1));
            this.outputWheelView.setInterpolator(new AccelerateDecelerateInterpolator());
            this.outputWheelView.setTopShadow(shadowTop);
            this.outputWheelView.setBottomShadow(shadowBottom);
        }
        // Forces convert to build a new UnitConversion, so no state from the previous category
        // carries over.
        this.conversion = null;
        // With doConvert false and lastInput null nothing is converted here; that is the path
        // convert uses when no category matched, to avoid calling back into itself.
        if (doConvert) {
            convert();
        } else {
            String str = this.lastInput;
            if (str != null) {
                this.inputBuffer = str;
                submitInput(false);
            }
        }
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the shared menu and then hides its first item, leaving the share and calculator
        // actions handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.tip_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.getItem(0).setVisible(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Font scale and locale are reset before the layout is inflated, so the inflated views and
        // later string lookups use the adjusted configuration.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        CalcHelper.getInstance().getClass();
        CalcHelper.resetFontScale(this.context);
        CalcHelper.getInstance().getClass();
        CalcHelper.updateLocale(this.context);
        this.activity.setRequestedOrientation(2);
        this.rootView = layoutInflater.inflate(R.layout.fragment_unit_converter, viewGroup, false);
        setHasOptionsMenu(true);
        // Set on every view creation so that onStart and onResume run their one-time setup again
        // for the new view hierarchy.
        this.needsSetup = true;
        // Cleared here and again in onResume, so this screen always starts with isInverse false.
        this.calcHelper.isInverse = false;
        // The banner is shown only on a tablet whose orientation code is neither 0 nor 8; all
        // other cases hide it.
        if (this.calcHelper.getOrientationCode() != 0 && this.calcHelper.getOrientationCode() != 8) {
            if (CalcHelper.isTablet(this.context)) {
                this.activity.showBannerAd();
            } else {
                this.activity.hideBannerAd();
            }
        } else {
            this.activity.hideBannerAd();
        }
        this.activity.logScreenEvent();
        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Share builds one line of text from the current title, input, units and result and hands
        // it to calcHelper.shareText.
        if (item.getItemId() == R.id.share) {
            this.activity.logFragmentEvent("ShareOptionClk");
            // With an empty input field a toast with the plz_set_bmi string is shown instead, and
            // nothing is shared.
            if (ScreenHelpers.isEmpty(this.inputEditText)) {
                Context context = this.context;
                ScreenHelpers.showToast(context, R.string.plz_set_bmi, context, 0);
            } else {
                // Produces text of the form "Title:\n5 fromUnit = 5000 toUnit", taken straight
                // from the four text views, so it shows exactly what is on screen, grouping
                // included.
                StringBuilder sb = new StringBuilder();
                sb.append(this.unitTitleView.getText());
                sb.append(":\n");
                sb.append(this.inputEditText.getText());
                sb.append(" ");
                sb.append(this.inputUnitTextView.getText());
                sb.append(" = ");
                sb.append(this.resultTextView.getText());
                sb.append(" ");
                sb.append(this.outputUnitTextView.getText());
                this.calcHelper.shareText(sb.toString());
            }
            return true;
        } else if (item.getItemId() == R.id.mainCalculator) {
            this.activity.logFragmentEvent("ClassicCalculatorOptionClk");
            try {
                this.activity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // A unit picker dialog still showing when the fragment pauses is dismissed, so it does not
        // stay on screen over whatever comes next.
        UnitPickerDialog unitConverterSelectionDialog = this.unitPickerDialog;
        if (unitConverterSelectionDialog != null && unitConverterSelectionDialog.isShowing()) {
            this.unitPickerDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Black icons are the default; every listed theme except 8 and 10 switches both to the
        // white icons, and so does any unlisted theme index.
        int calculatorIcon = R.drawable.ic_general_calculator_toolbar_black;
        int shareIcon = R.drawable.share_icon_black;
        switch (Analytics.themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 8:
                // Themes 8 and 10 keep the black share and calculator icons set above.
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            default:
                shareIcon = R.drawable.share_icon_white;
                calculatorIcon = R.drawable.ic_general_calculator_toolbar_white;
                break;
        }
        MenuItem findItem = menu.findItem(R.id.share);
        Object drawable = AppConstants.lock;
        // Evaluated from the innermost call outward: the share item's icon is set first, then the
        // share title and the calculator icon through the helpers, and the item returned last gets
        // the general_calculator title.
        ScreenHelpers.setIconAndFind(this.context, calculatorIcon, ScreenHelpers.setTitleAndFind(this.context, R.string.share, ScreenHelpers.setIconAndFind(this.context, shareIcon, findItem, menu, R.id.share), menu, R.id.mainCalculator), menu, R.id.mainCalculator).setTitle(this.context.getResources().getString(R.string.general_calculator));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        // Sets the action bar title each time the screen resumes; requireNonNull throws at once if
        // the activity has no support action bar.
        super.onResume();
        this.calcHelper.isInverse = false;
        androidx.appcompat.app.ActionBar actionBar = this.activity.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(this.getResources().getString(R.string.unit_converter));
        // When isLastItem reports true, startup calculator 3 is stored through setStartupCal.
        if (this.preferences.isLastItem(this.context)) {
            this.preferences.setStartupCal(this.context, 3);
        }
        // Listeners are attached only when needsSetup is set; without this guard every resume
        // would add another text watcher to the field. inputEditText and the other views must
        // already have been found in onStart, which the fragment lifecycle runs before onResume.
        if (this.needsSetup) {
            this.rootView.findViewById(R.id.equalButton).setOnClickListener(new ConverterButtonListener(this, 0));
            this.rootView.findViewById(R.id.deleteImageConstraintLayout).setOnClickListener(new ConverterButtonListener(this, 9));
            this.rootView.findViewById(R.id.allClearButton).setOnClickListener(new ConverterButtonListener(this, 10));
            this.rootView.findViewById(R.id.dotButton).setOnClickListener(new ConverterButtonListener(this, 11));
            this.rootView.findViewById(R.id.number0Button).setOnClickListener(new ConverterButtonListener(this, 12));
            this.rootView.findViewById(R.id.number00Button).setOnClickListener(new ConverterButtonListener(this, 13));
            this.rootView.findViewById(R.id.number1Button).setOnClickListener(new ConverterButtonListener(this, 14));
            this.rootView.findViewById(R.id.number2Button).setOnClickListener(new ConverterButtonListener(this, 15));
            this.rootView.findViewById(R.id.number3Button).setOnClickListener(new ConverterButtonListener(this, 16));
            this.rootView.findViewById(R.id.number4Button).setOnClickListener(new ConverterButtonListener(this, 17));
            this.rootView.findViewById(R.id.number5Button).setOnClickListener(new ConverterButtonListener(this, 1));
            this.rootView.findViewById(R.id.number6Button).setOnClickListener(new ConverterButtonListener(this, 2));
            this.rootView.findViewById(R.id.number7Button).setOnClickListener(new ConverterButtonListener(this, 3));
            this.rootView.findViewById(R.id.number8Button).setOnClickListener(new ConverterButtonListener(this, 4));
            this.rootView.findViewById(R.id.number9Button).setOnClickListener(new ConverterButtonListener(this, 5));
            this.rootView.findViewById(R.id.twistImageView).setOnClickListener(new ConverterButtonListener(this, 6));
            // Keeps the system soft keyboard from opening when the field gains focus, so the
            // on-screen keypad buttons are the only way to type.
            this.inputEditText.setShowSoftInputOnFocus(false);
            // The cursor is moved to the end of any text already in the field before the listeners
            // are attached.
            this.inputEditText.setSelection(this.inputEditText.getText().length());
            this.inputEditText.setOnClickListener(new ConverterButtonListener(this, 7));
            this.inputEditText.addTextChangedListener(new InputTextWatcher(this, 5));
            this.inputEditText.setOnFocusChangeListener(new FieldFocusListener(this, 2));
            this.inputEditText.requestFocus();
            this.unitTitleView.setOnClickListener(new ConverterButtonListener(this, 8));
            // Called with false so a value entered before the view was recreated, if lastInput
            // holds one, is replayed and converted without vibration.
            this.refreshUnitList(false);
        }
        // Cleared after the setup block, so later resumes of the same view only refresh the title,
        // startup setting and isInverse.
        this.needsSetup = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs only for a freshly created view: rebuilds the category titles in the current
        // locale, then looks up the views that onResume and refreshUnitList use.
        if (this.needsSetup) {
            ArrayList arrayList = this.categoryList;
            // Cleared first because the same list object survives across view recreations, and
            // adding again without clearing would duplicate titles.
            arrayList.clear();
            CalcHelper.getInstance().getClass();
            CalcHelper.updateLocale(this.context);
            arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[0]);
            arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[1]);
            arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[2]);
            // When isLanguageSupported is false, entries 3, 5, 6, 7, 8, 9 and 11 are left out; the
            // list then has five titles, which is the size check used by convert and
            // refreshUnitList.
            if (this.calcHelper.isLanguageSupported) {
                arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[3]);
            }
            arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[4]);
            if (this.calcHelper.isLanguageSupported) {
                arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[5]);
            }
            if (this.calcHelper.isLanguageSupported) {
                arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[6]);
            }
            if (this.calcHelper.isLanguageSupported) {
                arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[7]);
            }
            if (this.calcHelper.isLanguageSupported) {
                arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[8]);
            }
            if (this.calcHelper.isLanguageSupported) {
                arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[9]);
            }
            arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[10]);
            if (this.calcHelper.isLanguageSupported) {
                arrayList.add(this.context.getResources().getStringArray(R.array.unitList)[11]);
            }
            // The views are assigned here and not in onCreateView, so any call that uses them,
            // such as convert or submitInput, must come after onStart.
            this.inputEditText = this.rootView.findViewById(R.id.input_EditText);
            this.inputUnitTextView = this.rootView.findViewById(R.id.input_textView);
            this.outputUnitTextView = this.rootView.findViewById(R.id.output_textView);
            this.resultTextView = this.rootView.findViewById(R.id.resultTextView);
            this.unitTitleView = this.rootView.findViewById(R.id.unitTitleTextView);
            this.inputWheelView = this.rootView.findViewById(R.id.input_wheel_view);
            this.outputWheelView = this.rootView.findViewById(R.id.output_wheel_view);
        }
    }
}
