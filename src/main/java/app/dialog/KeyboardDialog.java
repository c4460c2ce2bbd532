/*
 * A numeric keypad dialog that builds a number string in currentText from its own buttons and
 * shows it in an EditText that no input method can edit. The confirmed text is handed back through
 * the public result and finished fields. keyboardType picks one of three variants: 0, 1, or
 * anything else. The variants differ in their analytics names, in when the field is looked up and
 * seeded from result, and in which actions set finished. Every key press changes currentText first
 * and then calls refreshDisplay, which either shows the new text or resyncs currentText from the
 * unchanged field when the text breaks the digit limits.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.StringHelpers;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.listeners.ButtonClickListener;
import app.ui2.SavingCalculatorFragment;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.free.app.R;

/**
 * Registered as the click listener of all sixteen keypad views, so every edit of the entry goes
 * through onClick.
 */
public final class KeyboardDialog
        extends Dialog
        implements View.OnClickListener
{
    /**
     * When true the dot key works and a decimal point is accepted; an entry without a point is
     * then held to maxDigits minus 3 characters instead of maxDigits.
     */
    public final boolean groupDigits;
    /**
     * Length limit counted after commas are stripped, with the decimal point included; with 10,
     * grouping mode accepts 1234567.89 (10 characters) but rejects a plain 12345678 (8 > 10 - 3).
     */
    public final int maxDigits;
    public final Context context;
    public final String title;

    /**
     * Assigned in onCreate for type 0 and the catch-all type, but only in onStart for type 1, so
     * for that type it stays null until the dialog has started; refreshDisplay and onClick
     * dereference it without a check.
     */
    public EditText editText;

    /**
     * Shared instance used for key vibration and passed to the keypad and regrouping helpers.
     */
    public final CalcHelper calculator = CalcHelper.getInstance();

    /**
     * Holds the caller's starting text on entry. After the equal key it holds the confirmed entry
     * with a trailing point cut off, or an empty string when only a point was typed. Closing
     * leaves it untouched.
     */
    public String result = null;
    /**
     * Types 0 and 1 set this only on the equal key. Any other type sets it on the close key, and
     * type 2 also sets it on back. onCreate resets it to false.
     */
    public boolean finished;

    /**
     * onCreate, onStart and onClick give 0 and 1 their own cases and send every other value to the
     * default branch; onBackPressed singles out only 2.
     */
    public final int keyboardType;

    /**
     * The entry as typed. refreshDisplay measures it with commas removed and may overwrite it with
     * the field's text when a keypress is rejected.
     */
    public String currentText = "";
    
    /**
     * Only stores the arguments, since no views exist yet; currentText is copied from result in
     * onCreate for type 0 and the catch-all type, and in onStart for type 1.
     */
    public KeyboardDialog(Context context, String title, boolean groupDigits, int maxDigits, String result, int type) {
        super(context, R.style.dialogCustom2);
        this.keyboardType = type;
        if (type != 1) currentText = "";
        this.context = context;
        this.title = title;
        this.groupDigits = groupDigits;
        this.maxDigits = maxDigits;
        this.result = result;
    }

    /**
     * Only type 2 marks finished when the user backs out; every other type just closes through the
     * base class.
     */
    @Override
    public void onBackPressed() {
        switch (keyboardType) {

            default: {
                super.onBackPressed();

                break;
            }
            case 2: {
                super.onBackPressed();
                finished = true;

                break;
            }
        }

    }

    /**
     * Every type dismisses the same way, and dismissing never touches result, so the caller sees
     * whatever result held at that moment.
     */
    @Override
    public void dismiss() {
        switch (keyboardType) {
            
            default: {
                super.dismiss();
                if (currentText.equalsIgnoreCase("")) currentText = "";

                break;
            }
            case 1: {
                super.dismiss();
                if (currentText.equalsIgnoreCase("")) currentText = "";

                break;
            }
            case 2: {
                super.dismiss();
                if (currentText.equalsIgnoreCase("")) currentText = "";

                break;
            }
        }
    }

    // Shows the typed text while it fits the digit limit, otherwise takes the text back from the field
    public void refreshDisplay() {
        // All three cases run the same three acceptance checks, so a change to the limits has to
        // be made in each case.
        switch (keyboardType) {

            default: {
                // Grouping mode with a point may use the full maxDigits; with 10, the entry
                // 12345.6789 is exactly 10 characters and is shown.
                if (groupDigits && (currentText.contains(".") && currentText.replace(",","").length() <= maxDigits)) {
                    editText.setText(currentText);
                    // regroup is skipped for an empty field, so clearing the entry leaves a blank
                    // display.
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                } else if ( ! groupDigits && ( ! currentText.contains(".") && currentText.replace(",","").length() <= maxDigits)) {
                    // Plain mode with no point may also use the full maxDigits, e.g. ten digits
                    // when the limit is 10.
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                }
                else if (!currentText.contains(".") && currentText.replace(",","").length() <= maxDigits-3) {
                    // Only grouping-mode text without a point can pass here, and it gets three
                    // characters less. With maxDigits 10, seven digits are shown and an eighth is
                    // refused. Plain-mode text that contains a point fails this check as well.
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                }

                else {
                    // A rejected entry is never written to the field. Instead, currentText is
                    // rebuilt from the field's existing text minus commas, so the refused keypress
                    // does not stick.
                    currentText = ScreenHelpers.replaceText(editText, ",", "");
                }

                break;
            }
            // Same rules as the default case.
            case 1: {
                if (groupDigits && (currentText.contains(".") && currentText.replace(",","").length() <= maxDigits)) {
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                } else if ( ! groupDigits && ( ! currentText.contains(".") && currentText.replace(",","").length() <= maxDigits)) {
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                }
                else if (!currentText.contains(".") && currentText.replace(",","").length() <= maxDigits-3) {
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                }

                else {
                    currentText = ScreenHelpers.replaceText(editText, ",", "");
                }

                break;
            }
            // Same rules as the default case.
            case 2: {
                if (groupDigits && (currentText.contains(".") && currentText.replace(",","").length() <= maxDigits)) {
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                } else if ( ! groupDigits && ( ! currentText.contains(".") && currentText.replace(",","").length() <= maxDigits)) {
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                }
                else if (!currentText.contains(".") && currentText.replace(",","").length() <= maxDigits-3) {
                    editText.setText(currentText);
                    if ( ! ScreenHelpers.isEmpty(editText)) {
                        ScreenHelpers.regroup(editText, calculator);
                    }
                }

                else {
                    currentText = ScreenHelpers.replaceText(editText, ",", "");
                }

                break;
            }
        }
    }

    /**
     * Dialog runs this once, before onStart. All three variants inflate the same layout and wire
     * the same sixteen views to onClick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (keyboardType) {
            case 0: {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.fuel_keyboard);
                Analytics.logScreen("FuelKeyboardDialog");
                Analytics.logEvent("FuelKeyboardScreen_Show");
                TextView titleTextView = findViewById(R.id.titleTextView);
                titleTextView.setText(title);
                editText = findViewById(R.id.mainEditText);
                // TYPE_NULL keeps input methods from editing the field, leaving the keypad as the
                // only source of text.
                editText.setInputType(InputType.TYPE_NULL);
                findViewById(R.id.number0Button).setOnClickListener(this);
                findViewById(R.id.number1Button).setOnClickListener(this);
                findViewById(R.id.number2Button).setOnClickListener(this);
                findViewById(R.id.number3Button).setOnClickListener(this);
                findViewById(R.id.number4Button).setOnClickListener(this);
                findViewById(R.id.number5Button).setOnClickListener(this);
                findViewById(R.id.number6Button).setOnClickListener(this);
                findViewById(R.id.number7Button).setOnClickListener(this);
                findViewById(R.id.number8Button).setOnClickListener(this);
                findViewById(R.id.number9Button).setOnClickListener(this);
                findViewById(R.id.number00Button).setOnClickListener(this);
                findViewById(R.id.dotButton).setOnClickListener(this);
                findViewById(R.id.allClearButton).setOnClickListener(this);
                findViewById(R.id.deleteImageConstraintLayout).setOnClickListener(this);
                findViewById(R.id.equalButton).setOnClickListener(this);
                findViewById(R.id.closeImageView).setOnClickListener(this);
                // Reset on create so a previous confirmation does not carry over.
                finished = false;
                // Type 0 writes result straight into the field without refreshDisplay, so the
                // starting text is neither length-checked nor regrouped.
                if (result != null){
                    currentText = result;
                    editText.setText(currentText);
                }
                break;
            }
            case 1: {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.fuel_keyboard);
                Analytics.logScreen("GSTKeyboardDialog");
                Analytics.logEvent("GSTKeyboardScreen_Show");
                TextView titleTextView = findViewById(R.id.titleTextView);
                titleTextView.setText(title);
                // Type 1 leaves the field alone here; onStart looks it up, sets its input type and
                // seeds it.
                findViewById(R.id.number0Button).setOnClickListener(this);
                findViewById(R.id.number1Button).setOnClickListener(this);
                findViewById(R.id.number2Button).setOnClickListener(this);
                findViewById(R.id.number3Button).setOnClickListener(this);
                findViewById(R.id.number4Button).setOnClickListener(this);
                findViewById(R.id.number5Button).setOnClickListener(this);
                findViewById(R.id.number6Button).setOnClickListener(this);
                findViewById(R.id.number7Button).setOnClickListener(this);
                findViewById(R.id.number8Button).setOnClickListener(this);
                findViewById(R.id.number9Button).setOnClickListener(this);
                findViewById(R.id.number00Button).setOnClickListener(this);
                findViewById(R.id.dotButton).setOnClickListener(this);
                findViewById(R.id.allClearButton).setOnClickListener(this);
                findViewById(R.id.deleteImageConstraintLayout).setOnClickListener(this);
                findViewById(R.id.equalButton).setOnClickListener(this);
                findViewById(R.id.closeImageView).setOnClickListener(this);
                finished = false;

                break;
            }
            default: {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.fuel_keyboard);
                Analytics.logScreen("SavingKeyboardDialog");
                Analytics.logEvent("SavingKeyboardScreen_Show");
                findViewById(R.id.number0Button).setOnClickListener(this);
                findViewById(R.id.number1Button).setOnClickListener(this);
                findViewById(R.id.number2Button).setOnClickListener(this);
                findViewById(R.id.number3Button).setOnClickListener(this);
                findViewById(R.id.number4Button).setOnClickListener(this);
                findViewById(R.id.number5Button).setOnClickListener(this);
                findViewById(R.id.number6Button).setOnClickListener(this);
                findViewById(R.id.number7Button).setOnClickListener(this);
                findViewById(R.id.number8Button).setOnClickListener(this);
                findViewById(R.id.number9Button).setOnClickListener(this);
                findViewById(R.id.number00Button).setOnClickListener(this);
                findViewById(R.id.dotButton).setOnClickListener(this);
                findViewById(R.id.allClearButton).setOnClickListener(this);
                findViewById(R.id.deleteImageConstraintLayout).setOnClickListener(this);
                findViewById(R.id.equalButton).setOnClickListener(this);
                findViewById(R.id.closeImageView).setOnClickListener(this);
                editText = findViewById(R.id.mainEditText);
                editText.setInputType(InputType.TYPE_NULL);
                // The raw result is shown first. refreshDisplay then either regroups it or, if it
                // breaks the limits, keeps the field as set and copies it back into currentText
                // without commas.
                editText.setText(result);
                TextView titleTextView = findViewById(R.id.titleTextView);
                titleTextView.setText(title);
                if (result != null) {
                    currentText = result;
                    refreshDisplay();
                }
                finished = false;
                break;
            }
        }
    }

    /**
     * Runs each time the dialog becomes visible, after onCreate. Each type gives the click
     * listener and text watcher its own number, and all types finish by focusing the field.
     */
    @Override
    public void onStart() {
        switch (keyboardType) {
            case 0: {
                super.onStart();
                editText.setCursorVisible(true);
                // The cursor stays visible while focusing no longer pops up the soft keyboard.
                editText.setShowSoftInputOnFocus(false);
                editText.setOnClickListener(new ButtonClickListener(this, 8));
                editText.addTextChangedListener(new InputTextWatcher(this, 0));
                editText.requestFocus();
                break;
            }
            case 1: {
                super.onStart();
                // For type 1 this is the first point where editText is assigned, and result is
                // copied into currentText and validated again on every start.
                editText = findViewById(R.id.mainEditText);
                editText.setInputType(InputType.TYPE_NULL);
                editText.setCursorVisible(true);
                editText.setShowSoftInputOnFocus(false);
                editText.setOnClickListener(new ButtonClickListener(this, 10));
                editText.addTextChangedListener(new InputTextWatcher(this, 1));
                editText.requestFocus();
                if (result != null){
                    currentText = result;
                    refreshDisplay();
                }
                break;
            }
            default: {
                super.onStart();
                editText.setCursorVisible(true);
                editText.setShowSoftInputOnFocus(false);
                editText.setOnClickListener(new ButtonClickListener(this, 15));
                editText.addTextChangedListener(new InputTextWatcher(this, 2));
                editText.requestFocus();
                break;
            }
        }
    }

    /**
     * Digit keys append and leave it to refreshDisplay to refuse text that breaks the limits. Dot,
     * clear and delete call vibrate themselves, and the equal key finalizes result before
     * dismissing.
     */
    @Override
    public void onClick(View view) {
        switch (keyboardType) {

            case 0: {
                int id = view.getId();
                if (id == R.id.number0Button) {
                    // keypadPress supplies the builder that join uses to combine currentText with
                    // the digit; the new text survives only if refreshDisplay accepts it.
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "0");
                    refreshDisplay();
                }
                else if (id == R.id.number1Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "1");
                    refreshDisplay();
                }
                else if (id == R.id.number2Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "2");
                    refreshDisplay();
                }
                else if (id == R.id.number3Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "3");
                    refreshDisplay();
                }
                else if (id == R.id.number4Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "4");
                    refreshDisplay();
                }
                else if (id == R.id.number5Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "5");
                    refreshDisplay();
                }
                else if (id == R.id.number6Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "6");
                    refreshDisplay();
                }
                else if (id == R.id.number7Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "7");
                    refreshDisplay();
                }
                else if (id == R.id.number8Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "8");
                    refreshDisplay();
                }
                else if (id == R.id.number9Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "9");
                    refreshDisplay();
                }
                else if (id == R.id.number00Button) {
                    // 00 adds two characters at once. In plain mode with maxDigits 10, a 9-digit
                    // entry refuses it entirely, even though one more digit would fit.
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "00");
                    refreshDisplay();
                }
                else if (id == R.id.dotButton) {
                    // The dot key acts only in grouping mode; otherwise a press does nothing at
                    // all, not even vibrate.
                    if (groupDigits) {
                        calculator.vibrate(getContext());
                        // At most one point is kept, so a second press only refreshes. On an empty
                        // entry the text becomes a lone point.
                        if ( ! currentText.contains(".")) {
                            currentText = StringHelpers.join(new StringBuilder(), currentText, ".");
                        }
                        refreshDisplay();
                    }
                }
                else if (id == R.id.allClearButton) {
                    currentText = "";
                    calculator.vibrate(getContext());
                    refreshDisplay();
                }
                else if (id == R.id.deleteImageConstraintLayout) {
                    calculator.vibrate(getContext());
                    int removePos = currentText.length();
                    // Deleting from an empty entry leaves it empty, avoiding substring with an end
                    // of -1.
                    if ( ! currentText.isEmpty()) {
                        currentText = currentText.substring(0, removePos - 1);
                    }
                    refreshDisplay();
                }
                else if (id == R.id.equalButton) {
                    calculator.vibrate(getContext());
                    // A lone point confirms as an empty result, and a trailing point is cut, so
                    // 12. is returned as 12.
                    if (currentText.equalsIgnoreCase(".")) {
                        result = "";
                    }
                    else {
                        if (currentText.endsWith(".")) {
                            int removePos = currentText.length();
                            currentText = currentText.substring(0, removePos - 1);
                        }
                        result = currentText;
                    }
                    // Types 0 and 1 set finished only here, so closing or backing out leaves it
                    // false.
                    finished = true;
                    dismiss();
                }
                else if (id == R.id.closeImageView) {
                    // Close dismisses without touching result, which still holds the constructor's
                    // value or the last confirmed one.
                    dismiss();
                }

                break;
            }
            // Same key handling as type 0.
            case 1: {
                int id = view.getId();
                if (id == R.id.number0Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "0");
                    refreshDisplay();
                }
                else if (id == R.id.number1Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "1");
                    refreshDisplay();
                }
                else if (id == R.id.number2Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "2");
                    refreshDisplay();
                }
                else if (id == R.id.number3Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "3");
                    refreshDisplay();
                }
                else if (id == R.id.number4Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "4");
                    refreshDisplay();
                }
                else if (id == R.id.number5Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "5");
                    refreshDisplay();
                }
                else if (id == R.id.number6Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "6");
                    refreshDisplay();
                }
                else if (id == R.id.number7Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "7");
                    refreshDisplay();
                }
                else if (id == R.id.number8Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "8");
                    refreshDisplay();
                }
                else if (id == R.id.number9Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "9");
                    refreshDisplay();
                }
                else if (id == R.id.number00Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "00");
                    refreshDisplay();
                }
                else if (id == R.id.dotButton) {
                    if (groupDigits) {
                        calculator.vibrate(getContext());
                        if ( ! currentText.contains(".")) {
                            currentText = StringHelpers.join(new StringBuilder(), currentText, ".");
                        }
                        refreshDisplay();
                    }
                }
                else if (id == R.id.allClearButton) {
                    currentText = "";
                    calculator.vibrate(getContext());
                    refreshDisplay();
                }
                else if (id == R.id.deleteImageConstraintLayout) {
                    calculator.vibrate(getContext());
                    int removePos = currentText.length();
                    if ( ! currentText.isEmpty()) {
                        currentText = currentText.substring(0, removePos - 1);
                    }
                    refreshDisplay();
                }
                else if (id == R.id.equalButton) {
                    calculator.vibrate(getContext());
                    if (currentText.equalsIgnoreCase(".")) {
                        result = "";
                    }
                    else {
                        if (currentText.endsWith(".")) {
                            int removePos = currentText.length();
                            currentText = currentText.substring(0, removePos - 1);
                        }
                        result = currentText;
                    }
                    finished = true;
                    dismiss();
                }
                else if (id == R.id.closeImageView) {
                    dismiss();
                }

                break;
            }
            // Every type other than 0 and 1 uses the same editing keys, but the equal and close
            // keys treat finished the other way round.
            default: {
                int id = view.getId();
                if (id == R.id.number0Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "0");
                    refreshDisplay();
                }
                else if (id == R.id.number1Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "1");
                    refreshDisplay();
                }
                else if (id == R.id.number2Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "2");
                    refreshDisplay();
                }
                else if (id == R.id.number3Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "3");
                    refreshDisplay();
                }
                else if (id == R.id.number4Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "4");
                    refreshDisplay();
                }
                else if (id == R.id.number5Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "5");
                    refreshDisplay();
                }
                else if (id == R.id.number6Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "6");
                    refreshDisplay();
                }
                else if (id == R.id.number7Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "7");
                    refreshDisplay();
                }
                else if (id == R.id.number8Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "8");
                    refreshDisplay();
                }
                else if (id == R.id.number9Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "9");
                    refreshDisplay();
                }
                else if (id == R.id.number00Button) {
                    currentText = StringHelpers.join(ScreenHelpers.keypadPress(this, calculator), currentText, "00");
                    refreshDisplay();
                }
                else if (id == R.id.dotButton) {
                    if (groupDigits) {
                        calculator.vibrate(getContext());
                        if ( ! currentText.contains(".")) {
                            currentText = StringHelpers.join(new StringBuilder(), currentText, ".");
                        }
                        refreshDisplay();
                    }
                }
                else if (id == R.id.allClearButton) {
                    calculator.vibrate(getContext());
                    currentText = "";
                    refreshDisplay();
                }
                else if (id == R.id.deleteImageConstraintLayout) {
                    calculator.vibrate(getContext());
                    int removePos = currentText.length();
                    if ( ! currentText.isEmpty()) {
                        currentText = currentText.substring(0, removePos - 1);
                    }
                    refreshDisplay();
                }
                else if (id == R.id.equalButton) {
                    calculator.vibrate(getContext());
                    if (currentText.equalsIgnoreCase(".")) {
                        result = "";
                    }
                    else {
                        if (currentText.endsWith(".")) {
                            int removePos = currentText.length();
                            currentText = currentText.substring(0, removePos - 1);
                        }
                        result = currentText;
                    }
                    // Instead of setting finished, the equal key sets the static loaded flag on
                    // SavingCalculatorFragment.
                    SavingCalculatorFragment.loaded = true;

                    dismiss();
                }
                else if (id == R.id.closeImageView) {
                    // Here closing is what sets finished, unlike types 0 and 1.
                    finished = true;
                    dismiss();
                }

                break;
            }
        }
    }
}
