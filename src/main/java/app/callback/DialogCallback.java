/*
 * Dispatches dialog callbacks for its holder, casting dialog in each callback, so dialog must be
 * of the type that callback expects; onFormResult opens the main screen whether or not formError
 * is set.
 */
package app.callback;

import androidx.appcompat.widget.SearchView;

import com.briletia.calculator.GdprActivity;
import com.google.android.ump.FormError;

import app.ads.ConsentCallback;

/**
 * A dialog's callback, by kind: 10 the consent screen goes on to the main screen once consent is
 * gathered; 11 and 12 a search box that closes clears its query, so the full list shows again;
 * 13 the history list hands a tapped calculation back to {@link #dialog}.
 */
public final class DialogCallback implements SearchView.OnCloseListener, ConsentCallback {
    public final Object dialog;
    public final int kind;

    public DialogCallback(Object dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    /** Consent gathering has finished (with the form's error, or null). */
    @Override
    public void onFormResult(FormError formError) {
        ((GdprActivity) dialog).openMainScreen();
    }

    @Override
    public boolean onClose() {
        // Returning false keeps SearchView's default close behaviour, which clears the query and
        // collapses the box.
        return false;
    }
}
