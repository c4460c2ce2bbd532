/*
 * Handles the keys of TipFragment's on-screen keypad and taps on its four fields, with index
 * selecting the action. Digit keys append to the shared bufText and call appendDigit; backspace,
 * clear and decimal edit the same buffer; the equals key checks the four fields and starts the
 * calculation. FieldFocusListener3 seeds bufText when a field gains focus, so keys work on
 * whichever field was focused last.
 */
package app.ui2;

import android.view.View;

import com.briletia.calculator.free.app.R;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class KeypadClickListener2 implements View.OnClickListener {
    public final TipFragment owner;
    public final int index;

    public KeypadClickListener2(TipFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Index order does not follow the key labels: 0 is 7, 1 is 0, 2 is 00, 9 is 8, 12 is 9, 13
        // to 15 are 4 to 6, and 16 to 18 are 1 to 3.
        switch (index) {
            case 0:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "7");
                owner.appendDigit();
                break;
            case 1:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "0");
                owner.appendDigit();
                break;
            case 2:
                // The 00 key appends two characters in one press, so "12" becomes "1200".
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "00");
                owner.appendDigit();
                break;
            case 3:
                owner.helper.vibrate(owner.context);
                // Backspace (indices 3 and 4) drops the last character only if there is one. On an
                // empty buffer it still calls appendDigit.
                if (!owner.bufText.isEmpty()) {
                    owner.bufText = owner.bufText.substring(0, owner.bufText.length() - 1);
                }
                owner.appendDigit();
                break;
            case 4:
                owner.helper.vibrate(owner.context);
                if (!owner.bufText.isEmpty()) {
                    owner.bufText = owner.bufText.substring(0, owner.bufText.length() - 1);
                }
                owner.appendDigit();
                break;
            case 5:
                owner.helper.vibrate(owner.context);
                owner.reset();
                break;
            case 6:
                owner.activity.logFragmentEvent("EqualButtonClk");
                owner.helper.vibrate(owner.context);

                // The calculation needs hasText(field, "") to be false for bill, for people, and
                // for at least one of percent or tip. Otherwise adPending is cleared and the
                // plz_set_bmi toast is shown.
                if (!ScreenHelpers.hasText(owner.billField, "") && !ScreenHelpers.hasText(owner.peopleField, "")
                        && (!ScreenHelpers.hasText(owner.percentField, "") || !ScreenHelpers.hasText(owner.tipField, ""))) {
                    boolean percentEmpty = ScreenHelpers.hasText(owner.percentField, "");
                    double tipAmount = 1.0D;
                    double tipPercentage;
                    // One of tipAmount and tipPercentage ends up holding the entered value and the
                    // other 1.0. Percent "15" gives tipPercentage 15 and tipAmount 1.0. An empty
                    // percent with tip "4.5" gives tipPercentage 1.0 and tipAmount 4.5. The
                    // positivity check below therefore tests whichever value was entered.
                    if (!percentEmpty) {
                        tipPercentage = Double.parseDouble(owner.percentField.getText().toString());
                    } else {
                        double tipValue;
                        if (!ScreenHelpers.hasText(owner.tipField, "")) {
                            tipValue = Double.parseDouble(owner.tipField.getText().toString());
                        } else {
                            tipAmount = Double.parseDouble(owner.percentField.getText().toString());
                            tipValue = Double.parseDouble(owner.tipField.getText().toString());
                        }
                        tipPercentage = tipAmount;
                        tipAmount = tipValue;
                    }
                    
                    // Integer.parseInt needs a whole number here, which the decimal key's
                    // editingPeople guard helps keep. Bill commas are stripped before
                    // Double.parseDouble, so "1,250" parses as 1250.
                    int selectedPeople = Integer.parseInt(owner.peopleField.getText().toString());
                    double billAmount = Double.parseDouble(owner.billField.getText().toString().replace(",", ""));
                    
                    // A zero or negative value in any of the four shows the entervalue toast
                    // instead of calculating. adPending is set before calculate runs.
                    if (tipAmount > 0.0D && tipPercentage > 0.0D && selectedPeople > 0 && billAmount > 0.0D) {
                        owner.adPending = true;
                        owner.calculate();
                    } else {
                        owner.adPending = false;
                        ScreenHelpers.showToast(owner.context, R.string.entervalue, owner.context, 0);
                    }
                } else {
                    owner.adPending = false;
                    ScreenHelpers.showToast(owner.context, R.string.plz_set_bmi, owner.context, 0);
                }
                break;
            case 7:
                // Field taps post a cursor-to-end move that runs after the tap is processed.
                // Indices 3, 7, 1 and 4 select bill, people, tip and percent in
                // CursorToEndRunnable2.
                owner.billField.postDelayed(new CursorToEndRunnable2(owner, 3), 0L);
                break;
            case 8:
                owner.peopleField.postDelayed(new CursorToEndRunnable2(owner, 7), 0L);
                break;
            case 9:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "8");
                owner.appendDigit();
                break;
            case 10:
                owner.tipField.postDelayed(new CursorToEndRunnable2(owner, 1), 0L);
                break;
            case 11:
                owner.percentField.postDelayed(new CursorToEndRunnable2(owner, 4), 0L);
                break;
            case 12:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "9");
                owner.appendDigit();
                break;
            case 13:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "4");
                owner.appendDigit();
                break;
            case 14:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "5");
                owner.appendDigit();
                break;
            case 15:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "6");
                owner.appendDigit();
                break;
            case 16:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "1");
                owner.appendDigit();
                break;
            case 17:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "2");
                owner.appendDigit();
                break;
            case 18:
                owner.bufText = StringHelpers.join(ScreenHelpers.keyPress(owner.helper, owner.context), owner.bufText, "3");
                owner.appendDigit();
                break;
            default:
                owner.helper.vibrate(owner.context);
                // The decimal key is ignored while the people field is being edited. Otherwise it
                // appends a dot only to a non-empty buffer that has none: "12" becomes "12.",
                // while "" and "12.5" stay unchanged.
                if (!owner.editingPeople) {
                    if (!owner.bufText.contains(".") && !owner.bufText.equals("")) {
                        owner.bufText = StringHelpers.join(new StringBuilder(), owner.bufText, ".");
                    }
                    owner.appendDigit();
                }
                break;
        }
    }
}
