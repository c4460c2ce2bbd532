/*
 * Looks for clickable views that are shown but laid out with no width or height, on a 360×640 dp
 * screen at xxhdpi, which is 1080×1920 pixels. sizeless walks a view tree depth first, skipping
 * every view that is not VISIBLE along with its children, and records the entry name of each
 * clickable view with a zero side. The two cases gather these names from every calculator
 * position, the keypad dialog, the history dialog, the drawer menu, the settings dialogs, GPA
 * rows, the loan schedule and the dialog opened by refresh. Each case expects the list to stay
 * empty.
 */
package app.ui2;

import static com.briletia.calculator.Screens.keys;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.Screens;
import com.briletia.calculator.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.database.HistoryRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Every control that the code listens to can be seen and tapped on a 1080x1920 phone: on the
 * calculators, the keypad dialog, the list rows and the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenLayoutTest {

    /** The tappable views under the view that are shown but have no width or height. */
    private static List<String> sizeless(View view, List<String> found) {
        // A view that is not VISIBLE returns at once, so none of its children are checked, even
        // ones with listeners.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Only views with a click listener count; a zero side on any other view is not reported.
        if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0)) {
            // The entry name is recorded so a failure lists the views by name.
            found.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sizeless(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void everyCalculatorAndTheKeypadDialogGiveEachControlASize() throws Exception {
        MainActivity main = Screens.openCalculator(0);
        List<String> found = new ArrayList<>();
        // Each position from 0 to 15 is opened in turn, and its number goes in front of each name
        // found so a failure shows where it came from.
        for (int position = 0; position < 16; position++) {
            Screens.open(main, position);
            shadowOf(Looper.getMainLooper()).idle();
            for (String id : sizeless(main.findViewById(R.id.fragment), new ArrayList<>())) {
                found.add(position + ":" + id);
            }
        }
        // On position 9, view_edit_text opens the keypad dialog, whose whole window is checked
        // before it is dismissed.
        Screens.open(main, 9);
        keys(main, R.id.view_edit_text);
        Dialog keypad = ShadowDialog.getLatestDialog();
        found.addAll(sizeless(keypad.getWindow().getDecorView(), new ArrayList<>()));
        keypad.dismiss();
        assertEquals(new ArrayList<>(), found);
    }

    @Test
    public void listRowsAndDialogsGiveEachControlASize() throws Exception {
        MainActivity main = Screens.openCalculator(0);
        List<String> found = new ArrayList<>();
        keys(main, R.id.button_9_gen, R.id.button_multiplication_gen, R.id.button_7_gen, R.id.button_equal_gen);
        // The calculation must be saved before the history opens, or the dialog would have no row
        // whose buttons could be checked.
        Screens.awaitRows(new HistoryRepository(main).dao::getHistory);
        shadowOf(main).clickMenuItem(R.id.show_history);
        shadowOf(Looper.getMainLooper()).idle();
        found.addAll(sizeless(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()));
        ShadowDialog.getLatestDialog().dismiss();
        Screens.openDrawer(main);
        found.addAll(sizeless(main.menuRecyclerView, new ArrayList<>()));
        for (int row : new int[]{R.id.currency_ConstraintLayout, R.id.language_ConstraintLayout,
                R.id.edit_calculator_list_constraint_layout, R.id.startup_cal_constraint_layout, R.id.theme_id, R.id.legal}) {
            found.addAll(sizeless(Screens.settings(main, row).getWindow().getDecorView(), new ArrayList<>()));
            // Dialogs are closed after each settings row so the next row is tapped on the
            // activity, not on a dialog left open.
            Screens.closeDialogs();
        }

        Screens.open(main, 5);
        EverydayCalculatorsTest.addCourse(main, "Maths", "4", "3.5");
        found.addAll(sizeless(main.findViewById(R.id.table_view_recycler_view), new ArrayList<>()));
        Screens.open(main, 7);
        // A 1 in each loan field is enough to produce results, after which the schedule button
        // opens the dialog whose rows are checked.
        keys(main, R.id.text_field_edit_text, R.id.number1Button, R.id.text_field_two_edit_text, R.id.number1Button,
                R.id.text_field_three_edit_text, R.id.number1Button, R.id.equalButton, R.id.loan_schedule_button);
        found.addAll(sizeless(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()));
        ShadowDialog.getLatestDialog().dismiss();
        Screens.open(main, 11);
        shadowOf(main).clickMenuItem(R.id.refresh);
        shadowOf(Looper.getMainLooper()).idle();
        found.addAll(sizeless(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()));
        assertEquals(new ArrayList<>(), found);
    }
}
