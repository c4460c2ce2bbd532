/*
 * Callback for the end of consent gathering; formError is null on success.
 */
package app.ads;

import com.google.android.ump.FormError;

/** Told when consent gathering has finished, with the form's error or null. */
public interface ConsentCallback {
    void onFormResult(FormError formError);
}
