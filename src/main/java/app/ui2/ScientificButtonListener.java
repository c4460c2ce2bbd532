/*
 * Handles every key of the classic calculator in one click method, chosen by the action code. Most
 * keys vibrate, clear the error display and re-read the cursor from upText's selection start. They
 * then either edit upText directly or call the fragment's own append, delete or clear methods.
 * Function keys (sin, cos, tan, e, pi) first add an implicit "×" when the text before the cursor
 * ends in an operand. They then splice their text in at the cursor and advance the fragment's
 * cursor by the inserted length before calling setText. Two keys cycle the trig mode or toggle and
 * save the angle mode. The panel-switch keys act only when
 * CalcHelper.getInstance().scheduleReset(2000) returns true.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class ScientificButtonListener implements View.OnClickListener {
    public final int action;
    public final ClassicCalculatorFragment fragment;

    public ScientificButtonListener(ClassicCalculatorFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ClassicCalculatorFragment classicCalculatorFragment = this.fragment;
        switch (action) {
            case 0:
                // This key only records restoringState and the current selection start. It does
                // not vibrate or edit text.
                classicCalculatorFragment.restoringState = true;
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                return;
            case 1:
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                int trigMode = classicCalculatorFragment.trigMode;
                // trigMode cycles 1 → 2 → 3 → 1, so 3 becomes 1. Any other value is left
                // unchanged, and the labels are still refreshed.
                if (trigMode == 1) {
                    classicCalculatorFragment.trigMode = 2;
                } else if (trigMode == 2) {
                    classicCalculatorFragment.trigMode = 3;
                } else if (trigMode == 3) {
                    classicCalculatorFragment.trigMode = 1;
                }
                classicCalculatorFragment.updateTrigLabels();
                classicCalculatorFragment.clearErrorDisplay();
                return;
            case 2:
                Context context = classicCalculatorFragment.context;
                classicCalculatorFragment.appSettings.vibrate(context);
                classicCalculatorFragment.clearErrorDisplay();
                int angleMode = classicCalculatorFragment.angleMode;
                AppPreferences preferences = classicCalculatorFragment.settings;
                // angleMode toggles between 1 and 2. The new value is saved under
                // "SHOW_DEG_OR_RAD" after ensurePrefs has prepared preferences.store. Any other
                // value is neither changed nor saved.
                if (angleMode == 1) {
                    classicCalculatorFragment.angleMode = 2;
                    preferences.ensurePrefs(context);
                    ScreenHelpers.putInt(preferences.store, "SHOW_DEG_OR_RAD", 2);
                } else if (angleMode == 2) {
                    classicCalculatorFragment.angleMode = 1;
                    preferences.ensurePrefs(context);
                    ScreenHelpers.putInt(preferences.store, "SHOW_DEG_OR_RAD", 1);
                }
                classicCalculatorFragment.updateAngleLabels();
                classicCalculatorFragment.clearErrorDisplay();
                String text = classicCalculatorFragment.upText.getText().toString();
                // The expression is re-evaluated in the new angle mode only when the whole text
                // ends in an operand. For example, "sin(30" is evaluated, while "", "2+" or "sin("
                // are not.
                if (!(text.length() == 0 || text.endsWith("+") || text.endsWith("-") || text.endsWith("×") || text.endsWith("÷") || text.endsWith("^") || text.endsWith("("))) {
                    classicCalculatorFragment.evaluateInput();
                    return;
                }
                return;
            case 3:
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                // Only the text before the cursor decides whether an implicit multiplication is
                // needed.
                String substring = classicCalculatorFragment.upText.getText().toString().substring(0, classicCalculatorFragment.cursor);
                // When the text before the cursor ends in a number or closing item,
                // appendSymbol("×") is called first. For example, "2" then reads "2×" before
                // "sin(" is added, giving "2×sin(".
                if (!(substring.length() == 0 || substring.endsWith("×") || substring.endsWith("÷") || substring.endsWith("+") || substring.endsWith("-") || substring.endsWith("(") || substring.endsWith("^"))) {
                    classicCalculatorFragment.appendSymbol("×");
                }
                // Text and cursor are read again because appendSymbol may have changed both.
                String text2 = classicCalculatorFragment.upText.getText().toString();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                int sinMode = classicCalculatorFragment.trigMode;
                if (sinMode == 1) {
                    StringBuilder tanText = new StringBuilder();
                    // Builds the text up to the cursor followed by "sin(", the same steps that
                    // mode 2 spells out with substring and append. appendRest then adds the text
                    // from the cursor onward.
                    ScreenHelpers.appendWithInsert(text2, 0, classicCalculatorFragment.cursor, tanText, "sin(");
                    String newText = StringHelpers.appendRest(text2, classicCalculatorFragment.cursor, tanText);
                    // 4 is the length of "sin(". For example, empty text with cursor 0 becomes
                    // "sin(" with cursor 4.
                    classicCalculatorFragment.cursor += 4;
                    classicCalculatorFragment.upText.setText(newText);
                    return;
                } else if (sinMode == 2) {
                    StringBuilder tanText2 = new StringBuilder();
                    tanText2.append(text2.substring(0, classicCalculatorFragment.cursor));
                    tanText2.append(classicCalculatorFragment.sinInverseLabel);
                    String newText2 = StringHelpers.appendRest(text2, classicCalculatorFragment.cursor, tanText2);
                    int sinCursor = classicCalculatorFragment.cursor;
                    // In inverse mode the label comes from a fragment field, so the cursor moves
                    // by that label's actual length.
                    classicCalculatorFragment.cursor = classicCalculatorFragment.sinInverseLabel.length() + sinCursor;
                    classicCalculatorFragment.upText.setText(newText2);
                    return;
                } else if (sinMode == 3) {
                    StringBuilder tanText3 = new StringBuilder();
                    ScreenHelpers.appendWithInsert(text2, 0, classicCalculatorFragment.cursor, tanText3, "sinh(");
                    String newText3 = StringHelpers.appendRest(text2, classicCalculatorFragment.cursor, tanText3);
                    // 5 is the length of "sinh(".
                    classicCalculatorFragment.cursor += 5;
                    classicCalculatorFragment.upText.setText(newText3);
                    return;
                } else {
                    // For a trigMode outside 1–3 nothing is inserted, though a "×" may already
                    // have been added above.
                    return;
                }
            case 4:
                // Same steps as the sine key, using "cos(", cosInverseLabel or "cosh(" with cursor
                // moves of 4, the label length, or 5.
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                String substring2 = classicCalculatorFragment.upText.getText().toString().substring(0, classicCalculatorFragment.cursor);
                if (!(substring2.length() == 0 || substring2.endsWith("×") || substring2.endsWith("÷") || substring2.endsWith("+") || substring2.endsWith("-") || substring2.endsWith("(") || substring2.endsWith("^"))) {
                    classicCalculatorFragment.appendSymbol("×");
                }
                String text3 = classicCalculatorFragment.upText.getText().toString();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                int cosMode = classicCalculatorFragment.trigMode;
                if (cosMode == 1) {
                    StringBuilder tanText4 = new StringBuilder();
                    ScreenHelpers.appendWithInsert(text3, 0, classicCalculatorFragment.cursor, tanText4, "cos(");
                    String newText4 = StringHelpers.appendRest(text3, classicCalculatorFragment.cursor, tanText4);
                    classicCalculatorFragment.cursor += 4;
                    classicCalculatorFragment.upText.setText(newText4);
                    return;
                } else if (cosMode == 2) {
                    StringBuilder tanText5 = new StringBuilder();
                    tanText5.append(text3.substring(0, classicCalculatorFragment.cursor));
                    tanText5.append(classicCalculatorFragment.cosInverseLabel);
                    String newText5 = StringHelpers.appendRest(text3, classicCalculatorFragment.cursor, tanText5);
                    int cosCursor = classicCalculatorFragment.cursor;
                    classicCalculatorFragment.cursor = classicCalculatorFragment.cosInverseLabel.length() + cosCursor;
                    classicCalculatorFragment.upText.setText(newText5);
                    return;
                } else if (cosMode == 3) {
                    StringBuilder tanText6 = new StringBuilder();
                    ScreenHelpers.appendWithInsert(text3, 0, classicCalculatorFragment.cursor, tanText6, "cosh(");
                    String newText6 = StringHelpers.appendRest(text3, classicCalculatorFragment.cursor, tanText6);
                    classicCalculatorFragment.cursor += 5;
                    classicCalculatorFragment.upText.setText(newText6);
                    return;
                } else {
                    return;
                }
            case 5:
                // Same steps as the sine key, using "tan(", tanInverseLabel or "tanh(".
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                String substring3 = classicCalculatorFragment.upText.getText().toString().substring(0, classicCalculatorFragment.cursor);
                if (!(substring3.length() == 0 || substring3.endsWith("×") || substring3.endsWith("÷") || substring3.endsWith("+") || substring3.endsWith("-") || substring3.endsWith("(") || substring3.endsWith("^"))) {
                    classicCalculatorFragment.appendSymbol("×");
                }
                String text4 = classicCalculatorFragment.upText.getText().toString();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                int tanMode = classicCalculatorFragment.trigMode;
                if (tanMode == 1) {
                    StringBuilder tanText7 = new StringBuilder();
                    ScreenHelpers.appendWithInsert(text4, 0, classicCalculatorFragment.cursor, tanText7, "tan(");
                    String newText7 = StringHelpers.appendRest(text4, classicCalculatorFragment.cursor, tanText7);
                    classicCalculatorFragment.cursor += 4;
                    classicCalculatorFragment.upText.setText(newText7);
                    return;
                } else if (tanMode == 2) {
                    StringBuilder tanText8 = new StringBuilder();
                    tanText8.append(text4.substring(0, classicCalculatorFragment.cursor));
                    tanText8.append(classicCalculatorFragment.tanInverseLabel);
                    String newText8 = StringHelpers.appendRest(text4, classicCalculatorFragment.cursor, tanText8);
                    int tanCursor = classicCalculatorFragment.cursor;
                    classicCalculatorFragment.cursor = classicCalculatorFragment.tanInverseLabel.length() + tanCursor;
                    classicCalculatorFragment.upText.setText(newText8);
                    return;
                } else if (tanMode == 3) {
                    StringBuilder tanText9 = new StringBuilder();
                    ScreenHelpers.appendWithInsert(text4, 0, classicCalculatorFragment.cursor, tanText9, "tanh(");
                    String newText9 = StringHelpers.appendRest(text4, classicCalculatorFragment.cursor, tanText9);
                    classicCalculatorFragment.cursor += 5;
                    classicCalculatorFragment.upText.setText(newText9);
                    return;
                } else {
                    return;
                }
            case 6:
                // Codes 6 and 20 both call appendDecimalPoint. Codes 17 and 21 both call
                // appendZero, and codes 22 and 27 both call deleteLast.
                classicCalculatorFragment.appendDecimalPoint();
                return;
            case 7:
                classicCalculatorFragment.appendSix();
                return;
            case 8:
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                // Unlike the function keys, operator keys go straight to appendSymbol with no
                // implicit "×" check.
                classicCalculatorFragment.appendSymbol("-");
                return;
            case 9:
                classicCalculatorFragment.appendSeven();
                return;
            case 10:
                classicCalculatorFragment.appendEight();
                return;
            case 11:
                classicCalculatorFragment.appendNine();
                return;
            case 12:
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                classicCalculatorFragment.appendSymbol("×");
                return;
            case 13:
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                classicCalculatorFragment.appendSymbol("÷");
                return;
            case 14:
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                classicCalculatorFragment.appendSymbol("%");
                return;
            case 15:
                classicCalculatorFragment.clearAll();
                return;
            case 16:
                // When scheduleReset(2000) returns false the click is dropped, with no log,
                // vibration or panel change.
                if (CalcHelper.getInstance().scheduleReset(2000)) {
                    classicCalculatorFragment.activity.logFragmentEvent("GeneralToScientificButtonClk");
                    classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                    classicCalculatorFragment.hideGeneralPanel(true);
                    return;
                }
                return;
            case 17:
                classicCalculatorFragment.appendZero();
                return;
            case 18:
                if (CalcHelper.getInstance().scheduleReset(2000)) {
                    classicCalculatorFragment.activity.logFragmentEvent("ScientificToGeneralButtonClk");
                    classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                    // generalHidden is cleared before the switch starts. PanelAnimationRunnable's
                    // default branch reads this flag when it picks which panel to show.
                    ClassicCalculatorFragment.generalHidden = false;
                    // A new single-thread executor is created on each accepted click. It runs
                    // ModeSwitchRunnable code 1, which posts PanelAnimationRunnable code 3 to the
                    // main-looper Handler so the scientific panel slides out on the main thread.
                    Executor executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new ModeSwitchRunnable(classicCalculatorFragment, handler, 1));
                    return;
                }
                return;
            case 19:
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                String substring4 = classicCalculatorFragment.upText.getText().toString().substring(0, classicCalculatorFragment.cursor);
                if (!(substring4.length() == 0 || substring4.endsWith("×") || substring4.endsWith("÷") || substring4.endsWith("+") || substring4.endsWith("-") || substring4.endsWith("(") || substring4.endsWith("^"))) {
                    classicCalculatorFragment.appendSymbol("×");
                }
                String text5 = classicCalculatorFragment.upText.getText().toString();
                StringBuilder eulerText = new StringBuilder();
                // For "e" the cursor used is the one read before appendSymbol, and it then
                // advances by 1, the length of "e".
                ScreenHelpers.appendWithInsert(text5, 0, classicCalculatorFragment.cursor, eulerText, "e");
                String newText10 = StringHelpers.appendRest(text5, classicCalculatorFragment.cursor, eulerText);
                classicCalculatorFragment.cursor++;
                classicCalculatorFragment.upText.setText(newText10);
                return;
            case 20:
                classicCalculatorFragment.appendDecimalPoint();
                return;
            case 21:
                classicCalculatorFragment.appendZero();
                return;
            case 22:
                classicCalculatorFragment.deleteLast();
                return;
            case 23:
                classicCalculatorFragment.activity.logFragmentEvent("ScientificEqualButtonClk");
                // Equals does nothing on empty text. Otherwise pendingEquals and resultShowing are
                // both already true when evaluateInput runs.
                if (classicCalculatorFragment.upText.getText().toString().length() != 0) {
                    classicCalculatorFragment.pendingEquals = true;
                    classicCalculatorFragment.resultShowing = true;
                    classicCalculatorFragment.evaluateInput();
                    return;
                }
                return;
            case 24:
                // The pi key clears the error display but does not vibrate. It inserts "pi" and
                // advances the cursor by 2.
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                String substring5 = classicCalculatorFragment.upText.getText().toString().substring(0, classicCalculatorFragment.cursor);
                if (!(substring5.length() == 0 || substring5.endsWith("×") || substring5.endsWith("÷") || substring5.endsWith("+") || substring5.endsWith("-") || substring5.endsWith("(") || substring5.endsWith("^"))) {
                    classicCalculatorFragment.appendSymbol("×");
                }
                String text6 = classicCalculatorFragment.upText.getText().toString();
                StringBuilder piText = new StringBuilder();
                ScreenHelpers.appendWithInsert(text6, 0, classicCalculatorFragment.cursor, piText, "pi");
                String newText11 = StringHelpers.appendRest(text6, classicCalculatorFragment.cursor, piText);
                classicCalculatorFragment.cursor += 2;
                classicCalculatorFragment.upText.setText(newText11);
                return;
            case 25:
                classicCalculatorFragment.appendOne();
                return;
            case 26:
                classicCalculatorFragment.appendTwo();
                return;
            case 27:
                classicCalculatorFragment.deleteLast();
                return;
            case 28:
                classicCalculatorFragment.appendThree();
                return;
            default:
                // The default code is the plus key.
                classicCalculatorFragment.appSettings.vibrate(classicCalculatorFragment.context);
                classicCalculatorFragment.clearErrorDisplay();
                classicCalculatorFragment.cursor = classicCalculatorFragment.upText.getSelectionStart();
                classicCalculatorFragment.appendSymbol("+");
                return;
        }
    }
}
