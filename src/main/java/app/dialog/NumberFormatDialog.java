/*
 * Builds one of two number-format option dialogs, chosen by mode. MODE_DECIMAL shows a six-option
 * decimal-places list; any other mode, including MODE_SEPARATOR, shows a none-or-comma thousands
 * separator choice. onCreate inflates the matching layout and logs its screen. onStart then themes
 * the title, the OK and Cancel texts, the card background and every radio button from the current
 * theme index. It also pre-checks the radio that matches the stored AppPreferences setting and
 * wires the change and button listeners, each of which receives this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import androidx.activity.StringHelpers;

/**
 * Common numbers dialog for decimalDigits dialog and Thousands separator dialog.
 * Uses 'MODE' set on creation to switch dialog behaviour.
 * */

public final class NumberFormatDialog extends Dialog {

    /**
     * Fixed at construction. It selects both the layout in onCreate and the branch in onStart,
     * which keeps the two in step.
     */
    public final int mode;
    public final Context context;
    public final AppPreferences settings=AppPreferences.getInstance();
    public final CalcHelper appState =CalcHelper.getInstance();
    /**
     * Loaded from AppPreferences in onStart. It holds either the stored separator choice (0 and 1
     * map to radios) or the decimal-places count (2, 3, 4, 6, 8 and 10 map to radios).
     */
    public int selectedValue;
    /**
     * Only these two constants exist. MODE_SEPARATOR is private, but callers reach the separator
     * behaviour with any non-zero mode, because both switches send it through their default
     * branch.
     */
    public static final int MODE_DECIMAL=0;
    private final static int MODE_SEPARATOR=1;

    /**
     * Uses the dialogCustom3 style. The context is kept for the colour lookups in onStart and
     * applyRadioStyle.
     */
    public NumberFormatDialog(@NonNull Context context, int mode) {
        super(context, R.style.dialogCustom3);
        this.context=context;
        this.mode=mode;
    }

    /**
     * Gives one radio button a text colour and a state-dependent tint for its circle. textColor
     * must be a colour resource id, not a resolved ARGB value, because it goes through
     * ContextCompat.getColor.
     */
    public final void applyRadioStyle(RadioButton button, ColorStateList theme, @ColorRes int textColor){
        button.setTextColor(androidx.core.content.ContextCompat.getColor(context, textColor));
        button.setButtonTintList(theme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODE_SEPARATOR shares the default branch, so any mode other than 0 inflates the
        // separator layout.
        switch (mode){
            case MODE_DECIMAL:
                setContentView(R.layout.dialog_decimal_points);
                Analytics.logScreen("DecimalPointsDialog");
                Analytics.logEvent("DecimalPointsScreen_Show");
                // Increments the shared CalcHelper counter each time the decimal layout is
                // created. The separator path leaves it unchanged.
                appState.errorCount++;
                break;
            case MODE_SEPARATOR:
            default:
                setContentView(R.layout.dialog_thousands_comma_separator);
                Analytics.logScreen("ThousandsCommaSeparatorDialog");
                Analytics.logEvent("ThousandsCommaSeparatorScreen_Show");

        }
    }

    @Override
    public final void onStart() {

        // Defaults for the light themes: a black12 title and radio text, okCancelTextcolor2 for OK
        // and Cancel, and a white card. Only theme 8 overrides these below, giving a black3 card
        // with white text.
        int textColor=R.color.black12;
        int buttonColor=R.color.okCancelTextcolor2;
        int backRadio=R.color.white;
        // Resource id of the theme's accent colour, used for the checked and disabled radio
        // circles. The theme switch sets it.
        int textRadio=0;

        // Both branches call super.onStart() first and then look up views by id in the layout
        // inflated in onCreate. The ids differ between the two layouts, so this branch must match
        // the one taken there, which holds because mode is final.
        switch (mode){
            default:
                super.onStart();
                final TextView cancelTextView = (TextView)findViewById(R.id.cancelTextView);
                final TextView okTextView = (TextView)findViewById(R.id.okTextView);
                RadioGroup radioGroup = findViewById(R.id.radioGroup);
                RadioButton radio0 = findViewById(R.id.none_Thousands_Separator);
                RadioButton radio1 = findViewById(R.id.comma_Thousands_Separator);
                // Maps theme indexes 0 to 10 to an accent colour resource. Theme 8 also switches
                // the card to black3 and the title, radio and button texts to white.
                switch (Analytics.themeIndex){
                    case 0:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.medium_dark_shade_green_cyan;
                        break;
                    case 1:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.light_magenta2;
                        break;
                    case 2:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.sky_blue_background;
                        break;
                    case 3:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.red_background;
                        break;
                    case 4:
                        StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.dark_red_background;
                        break;
                    case 5:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.dark_blue_background;
                        break;
                    case 6:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.light_green_background;
                        break;
                    case 7:
                        StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.dark_blue;
                        break;
                    case 8:
                        StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                        textRadio = R.color.yellow_background;
                        backRadio = R.color.black3;
                        textColor = R.color.white;
                        buttonColor = R.color.white;
                        break;
                    case 9:
                        StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.green_background;
                        break;
                    case 10:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.white_blue;
                        break;
                }
                // Builds the radio tint: the accent when enabled and checked, light gray when
                // enabled and unchecked, and the accent again when disabled.
                int uncheckedColor = androidx.core.content.ContextCompat.getColor(context, R.color.light_gray_radio_disable);
                int checkedColor = androidx.core.content.ContextCompat.getColor(context, textRadio);

                int[] colors = new int[]{
                        checkedColor, // Disabled
                        uncheckedColor, // Unchecked
                        checkedColor // Checked
                };

                // ColorStateList returns the colour of the first state spec the view's state
                // matches, so the disabled entry must come first. A negative attribute means that
                // state is absent. Example: an enabled, unchecked radio fails the first spec,
                // matches the second and gets light_gray_radio_disable.
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // Disabled
                        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // UNCHECKED
                        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked} // CHECKED
                };

                ColorStateList colorStateList = new ColorStateList(states, colors);

                final TextView titleTextView = (TextView)findViewById(R.id.titleTextView);
                titleTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, textColor));
                // OK and Cancel share buttonColor, so theme 8 turns both white.
                cancelTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, buttonColor));
                okTextView.setTextColor(androidx.core.content.ContextCompat.getColor(context, buttonColor));
                final CardView cardView = findViewById(R.id.cardView);
                cardView.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, backRadio));

                // Radio text uses textColor, so it follows the title colour, including white under
                // theme 8.
                applyRadioStyle(radio0, colorStateList, textColor); // set text color and button tint color
                applyRadioStyle(radio1, colorStateList, textColor); // set text color and button tint color

                // The separator listeners are tagged 0 for Cancel and 1 for OK, the reverse of the
                // decimal branch below.
                cancelTextView.setOnClickListener(new ThousandsSeparatorClickListener(this, 0));
                // The stored setting is read back each time the dialog starts. A value of 0 checks
                // None, 1 checks Comma, and any other value leaves both unchecked.
                selectedValue = settings.getThousandsSeparator(getContext());
                if (selectedValue == 0) {
                    radioGroup.check(R.id.none_Thousands_Separator);
                } else if (selectedValue == 1) {
                    radioGroup.check(R.id.comma_Thousands_Separator);
                }
                // Registered after the pre-check, so restoring the stored value does not reach
                // this listener. Tag 3 sets it apart from the decimal group's tag 0.
                radioGroup.setOnCheckedChangeListener(new OptionChangeListener(this, 3));
                okTextView.setOnClickListener(new ThousandsSeparatorClickListener(this, 1));
                break;

            case MODE_DECIMAL:
                super.onStart();
                // The decimal layout has six radios, rb0number to rb5number, and all of them are
                // styled alike below.
                final RadioGroup Numbreaks = findViewById(R.id.radioGroup);
                final RadioButton radioButton1 = findViewById(R.id.rb0number);
                final RadioButton radioButton2 = findViewById(R.id.rb1number);
                final RadioButton radioButton3 = findViewById(R.id.rb2number);
                final RadioButton radioButton4 = findViewById(R.id.rb3number);
                final RadioButton radioButton5 = findViewById(R.id.rb4number);
                final RadioButton radioButton6 = findViewById(R.id.rb5number);

                // Same theme mapping as the separator branch. A change to one copy has to be made
                // in the other to keep the two dialogs consistent.
                switch (Analytics.themeIndex) {
                    case 0:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.medium_dark_shade_green_cyan;
                        break;
                    case 1:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.light_magenta2;
                        break;
                    case 2:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.sky_blue_background;
                        break;

                    case 3:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.red_background;
                        break;

                    case 4:
                        StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.dark_red_background;
                        break;

                    case 5:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.dark_blue_background;
                        break;
                    case 6:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.light_green_background;
                        break;
                    case 7:
                        StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.dark_blue;
                        break;
                    case 8:
                        StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                        textRadio = R.color.yellow_background;
                        backRadio = R.color.black3; // for theme_count == 8 in themes
                        textColor = R.color.white; // for theme_count == 8 in themes
                        buttonColor = R.color.white;
                        break;

                    case 9:
                        StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.green_background;
                        break;
                    case 10:
                        StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        textRadio = R.color.white_blue;
                        break;
                }
                // Same tint rules as the separator branch: the accent when checked or disabled,
                // light gray when enabled and unchecked.
                int uncheckedColor2 = androidx.core.content.ContextCompat.getColor(context, R.color.light_gray_radio_disable);
                int checkedColor2 = androidx.core.content.ContextCompat.getColor(context, textRadio);
                int[] colors3 = new int[]{
                        checkedColor2, // Disabled
                        uncheckedColor2, // Unchecked
                        checkedColor2 // Checked
                };
                int[][] states2 = new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // Disabled
                        new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // UNCHECKED
                        new int[]{android.R.attr.state_enabled, android.R.attr.state_checked} // CHECKED
                };
                ColorStateList colorStateList2 = new ColorStateList(states2, colors3);

                final TextView titleTextView2 = findViewById(R.id.titleTextView);
                titleTextView2.setTextColor(androidx.core.content.ContextCompat.getColor(context, textColor));
                final TextView okTextView2 = findViewById(R.id.okTextView);
                final TextView cancelTextView2 = findViewById(R.id.cancelTextView);
                okTextView2.setTextColor(androidx.core.content.ContextCompat.getColor(context, buttonColor));
                cancelTextView2.setTextColor(androidx.core.content.ContextCompat.getColor(context, buttonColor));
                final CardView cardView2 = findViewById(R.id.cardView);
                cardView2.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, backRadio));
                applyRadioStyle(radioButton1, colorStateList2, textColor); // set text color and button tint color
                applyRadioStyle(radioButton2, colorStateList2, textColor); // set text color and button tint color
                applyRadioStyle(radioButton3, colorStateList2, textColor); // set text color and button tint color
                applyRadioStyle(radioButton4, colorStateList2, textColor); // set text color and button tint color
                applyRadioStyle(radioButton5, colorStateList2, textColor); // set text color and button tint color
                applyRadioStyle(radioButton6, colorStateList2, textColor); // set text color and button tint color

                // A stored decimal-places count, not an index, so it goes through the mapping
                // chain below.
                selectedValue = settings.getDecimalPoint(getContext());

                // Maps the counts 2, 3, 4, 6, 8 and 10 to radios rb0 to rb5. For example, a stored
                // 6 checks rb3number. Any other count, such as 5, leaves no radio checked.
                if (selectedValue == 2) {
                    Numbreaks.check(R.id.rb0number);
                } else if (selectedValue == 3) {
                    Numbreaks.check(R.id.rb1number);
                } else if (selectedValue == 4) {
                    Numbreaks.check(R.id.rb2number);
                } else if (selectedValue == 6) {
                    Numbreaks.check(R.id.rb3number);
                } else if (selectedValue == 8) {
                    Numbreaks.check(R.id.rb4number);
                } else if (selectedValue == 10) {
                    Numbreaks.check(R.id.rb5number);
                }

                // Attached after the pre-check, so loading the stored value does not count as a
                // user change. Tag 0 sets it apart from the separator group's tag 3.
                Numbreaks.setOnCheckedChangeListener(new OptionChangeListener(this, 0));
                // The decimal listeners are tagged 0 for OK and 1 for Cancel, the opposite of the
                // separator branch.
                okTextView2.setOnClickListener(new DecimalPointsClickListener(this, 0));
                cancelTextView2.setOnClickListener(new DecimalPointsClickListener(this, 1));
        }
    }
}
