/*
 * Robolectric test of the remove-ads button on the calculator screen: tapping it creates the
 * purchase helper, but with no purchase completed the paid flag stays off and the calculator is
 * not paused.
 */
package app.ads;

import static com.briletia.calculator.Screens.keys;
import static com.briletia.calculator.Screens.openCalculator;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @Test
    public void removeAdsStartsThePurchaseAndStaysUnpaidWhenItIsNotBought() throws Exception {
        MainActivity main = openCalculator(0);
        keys(main, R.id.removeAdsClickableView);
        // Advances the main looper by two seconds of fake time, so posted purchase work runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.removeAdsHelper != null);
        assertFalse(AppPreferences.getInstance().isRemoveAdsDone(main));
        assertFalse(CalcHelper.getInstance().isPaused);
    }
}
