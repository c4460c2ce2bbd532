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

import java.util.ArrayList;
import java.util.List;

/** Every control that the code listens to can be seen and tapped on a 1080x1920 phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScreenLayoutTest {

    /** The tappable views under the view that are shown but have no width or height. */
    private static List<String> sizeless(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.hasOnClickListeners() && (view.getWidth() == 0 || view.getHeight() == 0)) {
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
        for (int position = 0; position < 16; position++) {
            Screens.open(main, position);
            shadowOf(Looper.getMainLooper()).idle();
            for (String id : sizeless(main.findViewById(R.id.fragment), new ArrayList<>())) {
                found.add(position + ":" + id);
            }
        }
        Screens.open(main, 9);
        keys(main, R.id.view_edit_text);
        Dialog keypad = ShadowDialog.getLatestDialog();
        found.addAll(sizeless(keypad.getWindow().getDecorView(), new ArrayList<>()));
        keypad.dismiss();
        assertEquals(new ArrayList<>(), found);
    }
}
