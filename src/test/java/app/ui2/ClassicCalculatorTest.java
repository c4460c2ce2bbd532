package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.briletia.calculator.Screens;
import com.briletia.calculator.Start;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.HistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.database.HistoryRepository;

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
        assertEquals("12+3×4", up.getText().toString());
        assertEquals("= 24", down.getText().toString());

        Start.tap(main, R.id.button_equal_gen);
        HistoryRepository repository = new HistoryRepository(main);
        List<HistoryEntry> history = repository.dao.getHistory();
        for (int i = 0; i < 50 && history.isEmpty(); i++) {
            Thread.sleep(100);
            history = repository.dao.getHistory();
        }
        assertEquals(1, history.size());
        String saved = history.get(0).getExpression();
        assertTrue(saved, saved.startsWith("12+3×4 =") && saved.endsWith(" 24"));
    }
}
