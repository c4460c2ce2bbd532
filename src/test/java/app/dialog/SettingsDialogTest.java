/*
 * Robolectric tests that change a setting through the settings dialog and its sub-dialogs. Each
 * then checks both the stored preference and its effect on the calculator or on the next launch.
 * Every test starts from openCalculator(0), opens a sub-dialog from its settings row, picks a
 * radio button and confirms. Each idles the main looper so posted work finishes before the
 * assertions.
 */
package app.dialog;

import static com.briletia.calculator.Screens.keys;
import static com.briletia.calculator.Screens.openCalculator;
import static com.briletia.calculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.Start;
import com.briletia.calculator.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui2.LoanCalculatorFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    @Test
    public void decimalPlacesChosenInSettingsRoundTheCalculator() throws Exception {
        MainActivity main = openCalculator(0);
        keys(main, R.id.settings_constraint_layout);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingsDialog);
        settings.findViewById(R.id.decimalvibration).performClick();
        Dialog places = ShadowDialog.getLatestDialog();
        ((RadioButton) places.findViewById(R.id.rb0number)).setChecked(true);
        places.findViewById(R.id.okTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppPreferences.getInstance().getDecimalPoint(main));
        settings.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        keys(main, R.id.button_2_gen, R.id.button_divide_gen, R.id.button_3_gen);
        // 2 ÷ 3 = 0.666…, shown rounded to two places.
        assertEquals("= 0.67", text(main, R.id.txt_down_text));
    }

    @Test
    public void noThousandsSeparatorRegroupsTheCalculatorAtOnce() throws Exception {
        MainActivity main = openCalculator(0);
        keys(main, R.id.button_1_gen, R.id.button_2_gen, R.id.button_3_gen, R.id.button_4_gen);
        // Default grouping puts a comma after the thousands digit.
        assertEquals("1,234", text(main, R.id.txt_up_text));
        keys(main, R.id.settings_constraint_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.thousands_comma_separator).performClick();
        Dialog separator = ShadowDialog.getLatestDialog();
        ((RadioButton) separator.findViewById(R.id.none_Thousands_Separator)).setChecked(true);
        separator.findViewById(R.id.okTextView).performClick();
        // Advances one second of fake time, so any work posted after OK has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The digits already on screen lose their comma without a new key press.
        assertEquals("1234", text(main, R.id.txt_up_text));
        assertEquals(0, AppPreferences.getInstance().getThousandsSeparator(main));
    }

    @Test
    public void termsGoBackAfterNoKeepsYes() throws Exception {
        MainActivity main = openCalculator(0);
        keys(main, R.id.settings_constraint_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacypolicy).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsAndPrivacyDialog);
        RadioButton yes = terms.findViewById(R.id.yesRadioButton);
        // Checking No opens a further dialog, the latest one, whose go-back button must leave Yes
        // checked and the stored answer true.
        yes.setChecked(true);
        ((RadioButton) terms.findViewById(R.id.noRadioButton)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.goBackButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(yes.isChecked());
        assertTrue(AppPreferences.getInstance().isTermYesNo(main));
    }

    @Test
    public void startupCalculatorChosenInSettingsOpensOnTheNextLaunch() throws Exception {
        MainActivity main = openCalculator(0);
        keys(main, R.id.settings_constraint_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.startup_cal_constraint_layout).performClick();
        Dialog startup = ShadowDialog.getLatestDialog();
        assertTrue(startup instanceof StartupCalculatorDialog);
        ((RadioButton) startup.findViewById(R.id.loan_cal)).setChecked(true);
        // No OK is pressed, so the choice must already be stored by the time the dialog is
        // dismissed.
        startup.dismiss();

        // Start.launch builds a new activity that reads the stored startup choice; finding the
        // loan calculator fragment proves the choice took effect.
        MainActivity next = (MainActivity) Start.launch();
        assertTrue(next.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof LoanCalculatorFragment);
    }
}
