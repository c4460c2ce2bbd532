/*
 * A test that drives SimpleCalculatorWidget by sending its key intents straight to onReceive. It
 * renders the widget's static RemoteViews to read the display, then checks that the equals key
 * writes a history row.
 */
package com.briletia.calculator.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briletia.calculator.Screens;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.HistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.database.HistoryRepository;

@RunWith(RobolectricTestRunner.class)
public class SimpleCalculatorWidgetTest {

    @Test
    public void keysReachTheWidgetAndEqualsSavesHistory() throws Exception {
        Screens.reset();
        Context context = RuntimeEnvironment.getApplication();
        // The shadow creates a widget instance, so the provider has an id to update.
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(SimpleCalculatorWidget.class, R.layout.simple_calculator_widget);
        SimpleCalculatorWidget provider = new SimpleCalculatorWidget();
        // The keys are sent as bare action strings, in the order a user presses them.
        for (String key : new String[]{"BTN_7", "BTN_MULTIPLICATION", "BTN_6"}) {
            provider.onReceive(context, new Intent(key));
        }
        // Applying the static views gives real TextViews; before equals the top shows 7×6 and the
        // bottom the live result, = 42.
        View shown = SimpleCalculatorWidget.views.apply(context, null);
        assertEquals("7×6", ((TextView) shown.findViewById(R.id.txt_up_text)).getText().toString());
        assertEquals("= 42", ((TextView) shown.findViewById(R.id.txt_down_text)).getText().toString());

        provider.onReceive(context, new Intent("BTN_EQUAL"));
        HistoryRepository repository = new HistoryRepository(context);
        // History is written off the main thread, so it is polled rather than read once.
        List<HistoryEntry> history = Screens.awaitRows(repository.dao::getHistory);
        assertTrue(history.toString(), !history.isEmpty() && history.get(0).getExpression().startsWith("7×6 ="));
    }
}
