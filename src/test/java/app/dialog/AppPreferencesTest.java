/*
 * Checks the AppPreferences defaults on fresh preferences. It then checks that values written
 * straight into the store under the raw keys are read back by the getters, including through the
 * shared instance.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.briletia.calculator.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void settingsAreReadUnderTheKeysTheScreensWrite() {
        // Resets the state shared with other screen tests, so the defaults below hold.
        Screens.reset();
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences();
        assertTrue(prefs.isLastItem(context));
        assertEquals(1, prefs.getStartupCal(context));
        assertEquals("en", prefs.getLanguageName(context));
        assertFalse(prefs.isRemoveAdsDone(context));

        prefs.ensurePrefs(context);
        // Writes under the raw key names, so renaming a key in AppPreferences makes this test
        // fail.
        prefs.store.edit().putBoolean("ISLAST", false).putInt("DECIMALPOINT", 4)
                .putInt("THOUSANDS_COMMA_SEPARATOR", 0).putString("language_name", "hi").apply();
        prefs.setStartupCal(context, 10);
        // A second object, the shared instance, sees the same values because both read the same
        // stored preferences.
        AppPreferences other = AppPreferences.getInstance();
        assertFalse(other.isLastItem(context));
        assertEquals(4, other.getDecimalPoint(context));
        assertEquals(0, other.getThousandsSeparator(context));
        assertEquals("hi", other.getLanguageName(context));
        assertEquals(10, other.getStartupCal(context));
    }
}
