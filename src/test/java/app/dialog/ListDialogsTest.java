/*
 * Robolectric tests that open the calculator, reach settings dialogs through the Screens helpers
 * and drive them as a user would. They touch list rows, type into the toolbar search, confirm a
 * language and press each dialog's back arrow. The Config qualifiers fix screen size and density,
 * so touches land on laid-out views.
 */
package app.dialog;

import static com.briletia.calculator.Screens.openCalculator;
import static com.briletia.calculator.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.Screens;
import com.briletia.calculator.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Settings' list dialogs, used with a finger on a 1080x1920 phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ListDialogsTest {

    @Test
    public void aFingerOnACurrencysNameSelectsIt() throws Exception {
        MainActivity main = openCalculator(0);
        Dialog currencies = Screens.settings(main, R.id.currency_ConstraintLayout);
        ListView list = currencies.findViewById(R.id.listLan);
        // The touch lands on the row's name text, not the row; the choice is read back through
        // getLanguagePosition, so row index 2 should come back as 2.
        touch(list.getChildAt(2).findViewById(R.id.textlanguage));
        assertEquals(2, AppPreferences.getInstance().getLanguagePosition(main));
    }

    @Test
    public void theToolbarsSearchListsTheCurrenciesWhoseCodeHoldsWhatIsTyped() throws Exception {
        MainActivity main = openCalculator(0);
        Dialog currencies = Screens.settings(main, R.id.currency_ConstraintLayout);
        touch(currencies.findViewById(R.id.search));
        // Touching the search icon gives the text field focus, so the focused view is where the
        // keys go.
        View field = currencies.getWindow().getDecorView().findFocus();
        for (int key : new int[]{KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_R}) {
            // A down and an up event per key, so E, U and R are typed as on a hardware keyboard.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Runs frames so the filtered list lays out its rows before they are read.
        Screens.frames(currencies.getWindow().getDecorView());
        // Only one row remains and its texts join to Euro, so typing eur keeps just the currency
        // whose code holds it.
        assertEquals("Euro", Screens.texts(currencies.findViewById(R.id.listLan), new StringBuilder()).toString());
    }

    @Test
    public void languagePickedIsAppliedByOk() throws Exception {
        // The default locale is process-wide; restoring it in finally stops later tests from
        // running under hi if this one fails.
        Locale before = Locale.getDefault();
        try {
            MainActivity main = openCalculator(0);
            Dialog languages = Screens.settings(main, R.id.language_ConstraintLayout);
            // Row 1 is expected to be the language with code hi.
            touch(((ListView) languages.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.languageRadioButton));
            touch(languages.findViewById(R.id.okTextView));
            assertEquals("hi", AppPreferences.getInstance().getLanguageName(main));
            assertEquals("hi", Locale.getDefault().getLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void eachDialogsBackArrowClosesIt() throws Exception {
        MainActivity main = openCalculator(0);
        for (int row : new int[]{R.id.currency_ConstraintLayout, R.id.edit_calculator_list_constraint_layout,
                R.id.startup_cal_constraint_layout, R.id.theme_id, R.id.legal}) {
            Dialog dialog = Screens.settings(main, row);
            Toolbar toolbar = dialog.findViewById(R.id.toolbar);
            touch(Screens.navigationButton(toolbar));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(toolbar.getTitle() + " stays open", dialog.isShowing());
            // Closes any leftover dialogs, so the next row's dialog opens on a clean stack.
            Screens.closeDialogs();
        }
        // History is opened from the options menu rather than from a settings row, so it is
        // checked on its own.
        shadowOf(main).clickMenuItem(R.id.show_history);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog history = ShadowDialog.getLatestDialog();
        touch(Screens.navigationButton(history.findViewById(R.id.toolbar)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(history.isShowing());
    }
}
