/*
 * Zero-argument Kotlin function object that looks up a view in the update dialog each time it is
 * invoked.
 */
package app.dialog;

import android.view.View;

import com.briletia.calculator.free.app.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public class ViewLookup extends Lambda<View> implements Function0<View> {

    public final int action;
    public final AppUpdateDialog dialog;

    public ViewLookup(AppUpdateDialog dialog,int action) {
        // The arity passed to Lambda is 0, matching Function0.
        super(0);
        this.dialog = dialog;
        this.action=action;
    }

    @Override
    public View invoke() {

        // Action 0 returns the close icon view; any other value returns the update text view.
        switch (action){
            case  0:
                return dialog.findViewById(R.id.closeImageView);
            default:
                return  dialog.findViewById(R.id.updateTextView);
        }
    }
}
