/*
 * Stateless static helpers that screens call instead of repeating short view, preference and
 * formatting chains. Several take the view to change and return the next item or view the caller
 * needs, so a run of labels or menu items can be set one call after another. Preference writes go
 * through apply, so they return at once and are stored in the background. The two bind methods
 * attach a listener that carries the fragment and an action code, then tint a button through that
 * fragment.
 */
package com.google.common.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.calc.util.CalcHelper;
import app.dialog.KeyboardDialog;
import app.dialog.SettingsDialog;
import app.ui2.ButtonClickListener2;
import app.ui2.ClassicCalculatorFragment;
import app.ui2.ScientificButtonListener;

import java.util.Locale;

/**
 * Small helpers the app's screens share (not Guava's): setting texts, toasts, preference writes,
 * reading fields, building strings and binding the classic calculator's keys.
 */
public final class ScreenHelpers {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private ScreenHelpers() {
    }

    /** Sets the item's icon and returns the menu's item with the given id. */
    public static MenuItem setIconAndFind(Context context, int iconRes, MenuItem item, Menu menu, int id) {
        item.setIcon(ContextCompat.getDrawable(context, iconRes));
        // Menu.findItem returns null when no item has the id, so a chained call on the result must
        // allow for that.
        return menu.findItem(id);
    }

    /** Sets the item's title and returns the menu's item with the given id. */
    public static MenuItem setTitleAndFind(Context context, int titleRes, MenuItem item, Menu menu, int id) {
        item.setTitle(context.getString(titleRes));
        return menu.findItem(id);
    }

    /** Sets the label's text and returns the dialog's view with the given id, for the next label. */
    public static View setLabelAndFind(SettingsDialog dialog, int textRes, TextView label, int nextId) {
        label.setText(dialog.getContext().getString(textRes));
        return dialog.findViewById(nextId);
    }

    public static void setText(Context context, int textRes, TextView view) {
        view.setText(context.getString(textRes));
    }

    public static void showToast(Context context, int textRes, Context toastContext, int duration) {
        Toast.makeText(toastContext, context.getString(textRes), duration).show();
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Whether the field is empty. */
    public static boolean isEmpty(EditText field) {
        // True only for zero characters, so a field holding a single space counts as not empty.
        return field.getText().toString().length() == 0;
    }

    /** Whether the field's text is the given text. */
    public static boolean hasText(EditText field, String text) {
        return field.getText().toString().equals(text);
    }

    /** The field's text with every {@code from} replaced by {@code to}. */
    public static String replaceText(EditText field, String from, String to) {
        // Replaces every literal occurrence rather than a pattern; for example, from "," and to ""
        // turn 1,234 into 1234.
        return field.getText().toString().replace(from, to);
    }

    /** Regroups the field's number (thousands separators, decimals). */
    public static void regroup(EditText field, CalcHelper helper) {
        // Reads the current text, passes it to the static CalcHelper.formatDecimal and writes the
        // result back into the same field.
        field.setText(CalcHelper.formatDecimal(field.getText().toString()));
    }

    /** Whether the spinner's item at the position is the given text. */
    public static boolean itemIs(Spinner spinner, int position, String text) {
        return spinner.getItemAtPosition(position).toString().equals(text);
    }

    /** Vibrates for a key press and starts the new input. */
    public static StringBuilder keyPress(CalcHelper helper, Context context) {
        // Each press returns a fresh, empty builder, so the caller starts the new input from
        // nothing instead of appending to the old one.
        helper.vibrate(context);
        return new StringBuilder();
    }

    /** Vibrates for a key press of the keypad dialog and starts the new input. */
    public static StringBuilder keypadPress(KeyboardDialog dialog, CalcHelper helper) {
        helper.vibrate(dialog.getContext());
        return new StringBuilder();
    }

    /** Appends the formatted, grouped amount and returns the whole text. */
    public static String appendAmount(Locale locale, String format, Object[] args, StringBuilder builder) {
        // String.format first formats args with the given locale, then CalcHelper.formatNumber
        // regroups that text before it is appended; the returned string also holds whatever the
        // builder already had.
        builder.append(CalcHelper.formatNumber(String.format(locale, format, args)));
        return builder.toString();
    }

    /** Appends the text up to {@code end} and then the inserted text. */
    public static void appendWithInsert(String text, int start, int end, StringBuilder builder, String insert) {
        // substring takes start inclusively and end exclusively, so "12345" with start 0, end 3
        // and insert "," appends "123,"; an index outside the text throws
        // StringIndexOutOfBoundsException.
        builder.append(text.substring(start, end)).append(insert);
    }

    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        // Appends the four strings in order; a null one is appended as the text null.
        builder.append(a).append(b).append(c).append(d);
    }

    public static String concat(String text, String more) {
        return text + more;
    }

    /** Gives the key a ScientificButtonListener for the action, and tints the button with the colour. */
    public static void bindScientificListener(ClassicCalculatorFragment fragment, int action, Button key, Button tinted, int colorRes) {
        // The listener keeps the fragment and the action code, so one listener class serves many
        // keys; the tinted button need not be the key itself.
        key.setOnClickListener(new ScientificButtonListener(fragment, action));
        fragment.tintButton(tinted, colorRes);
    }

    /** Gives the key a ButtonClickListener2 for the action, and tints the button with the colour. */
    public static void bindButtonListener2(ClassicCalculatorFragment fragment, int action, Button key, Button tinted, int colorRes) {
        key.setOnClickListener(new ButtonClickListener2(fragment, action));
        fragment.tintButton(tinted, colorRes);
    }
}
