package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Reads a colour resource for the context's theme. */
public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
