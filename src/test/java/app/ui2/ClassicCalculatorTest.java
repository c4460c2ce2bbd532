/*
 * Drives the basic and scientific keypads through Robolectric and checks the two display lines,
 * the saved history and the kept theme. Each case begins with Screens.reset and Start.launch, then
 * taps acceptTextView, and sends every later key to the activity that tap returns. The first case
 * follows one calculation from the keypad into the history database, then into the history
 * dialog's first row, where it is shared, loaded back and deleted. historyRow opens that dialog
 * from the menu and waits for its first row.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.Screens;
import com.briletia.calculator.Start;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.HistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.analytics.Analytics;
import app.database.HistoryRepository;
import app.ui.HistoryCellHolder;
import app.ui.ThemeViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ClassicCalculatorTest {

    @Test
    public void keysShowThePreviewAndEqualsSavesTheCalculation() throws Exception {
        Screens.reset();
        Activity main = Start.tap(Start.launch(), R.id.acceptTextView);
        for (int id : new int[]{R.id.button_1_gen, R.id.button_2_gen, R.id.button_plus_gen, R.id.button_3_gen,
                R.id.button_multiplication_gen, R.id.button_4_gen}) {
            Start.tap(main, id);
        }
        TextView up = main.findViewById(R.id.txt_up_text);
        TextView down = main.findViewById(R.id.txt_down_text);
        // Keys only build the expression on the upper line while the lower line previews its
        // value; precedence works 3×4 = 12 first, then 12 + 12 = 24.
        assertEquals("12+3×4", up.getText().toString());
        assertEquals("= 24", down.getText().toString());

        Start.tap(main, R.id.button_equal_gen);
        HistoryRepository repository = new HistoryRepository(main);
        // The saved row is not read straight after the tap; awaitRows is handed the DAO query so
        // the read waits for the row to arrive.
        List<HistoryEntry> history = Screens.awaitRows(repository.dao::getHistory);
        assertEquals(1, history.size());
        String saved = history.get(0).getExpression();
        // Only the expression in front and the result at the end are fixed; the text between "="
        // and the result is left open.
        assertTrue(saved, saved.startsWith("12+3×4 =") && saved.endsWith(" 24"));

        // The history lists it; a finger on its share button shares it, on the row hands the
        // calculation back to the calculator.
        HistoryCellHolder row = historyRow((MainActivity) main);
        assertEquals("12+3×4", row.calculationText.getText().toString());
        assertEquals("= 24", row.resultText.getText().toString());
        Screens.touch(row.shareButton);
        // The share goes out as a chooser, so the text is read from the intent wrapped in its
        // EXTRA_INTENT, not from the started intent itself.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith(saved));
        Screens.touch(row.calculationText);
        assertEquals("12+3×4", up.getText().toString());

        // A finger on its delete button takes it off the list and out of the database.
        Screens.touch(historyRow((MainActivity) main).deleteButton);
        assertEquals(0, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The supplier yields a row only once the table is empty, so awaiting a non-empty result
        // waits for the delete to reach the database.
        assertEquals(List.of("deleted"), Screens.awaitRows(() -> repository.dao.getHistory().isEmpty() ? List.of("deleted") : List.of()));
    }

    /** Opens the history from the toolbar's menu, as a person does after a pause; its first row. */
    private static HistoryCellHolder historyRow(MainActivity main) throws Exception {
        // Two seconds of main-looper time pass first, so delayed work posted after the last tap
        // has run before the menu item is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(main).clickMenuItem(R.id.show_history);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Position 0 is polled because its holder is null until the list has bound its first row.
        return (HistoryCellHolder) Screens.awaitRows(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row == null ? List.of() : List.of(row);
        }).get(0);
    }

    @Test
    public void themeChosenInSettingsIsSavedAndKeptOnTheNextLaunch() throws Exception {
        Screens.reset();
        MainActivity main = (MainActivity) Start.tap(Start.launch(), R.id.acceptTextView);
        RecyclerView grid = Screens.settings(main, R.id.theme_id).findViewById(R.id.themeRecyclerView);
        Screens.touch(((ThemeViewHolder) grid.findViewHolderForAdapterPosition(2)).icon);
        assertEquals(2, Analytics.themeIndex);

        // Clearing the static field before relaunching means the 2 seen afterwards can only come
        // from what the new launch restores.
        Analytics.themeIndex = 0;
        Start.launch();
        assertEquals(2, Analytics.themeIndex);
    }

    @Test
    public void scientificSineTakesDegreesUntilSwitchedToRadians() throws Exception {
        Screens.reset();
        Activity main = Start.tap(Start.launch(), R.id.acceptTextView);
        for (int id : new int[]{R.id.button_scientific_change_gen, R.id.button_sin_sci, R.id.button_3_sci, R.id.button_0_sci}) {
            Start.tap(main, id);
        }
        // In degrees sin(30 previews 0.5; the preview does not wait for a closing bracket.
        assertEquals("sin(30", Screens.text(main, R.id.txt_up_text));
        assertEquals("= 0.5", Screens.text(main, R.id.txt_down_text));
        // The degree key switches the mode, and the same sin(30 read in radians previews
        // -0.9880316241.
        Start.tap(main, R.id.button_deg_sci);
        assertEquals("RAD", Screens.text(main, R.id.textView_Rad_Or_Deg));
        assertEquals("= -0.9880316241", Screens.text(main, R.id.txt_down_text));
        // An exponent may begin with a minus.
        for (int id : new int[]{R.id.button_ac_sci, R.id.button_2_sci, R.id.button_X_power_n_sci, R.id.button_minus_sci, R.id.button_3_sci}) {
            Start.tap(main, id);
        }
        // After AC the keys give 2 raised to -3, which is 1/8 = 0.125.
        assertEquals("= 0.125", Screens.text(main, R.id.txt_down_text));
    }
}
