/*
 * Listens to the three text fields of a GpaDialog and asks its CalcHelper to vibrate on each
 * change, making the same call whatever mode the watcher was made with.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class GpaTextWatcher implements TextWatcher {
   public final GpaDialog dialog;
   public final int mode;

   public GpaTextWatcher(GpaDialog dialog, int mode) {
      this.mode = mode;
      this.dialog = dialog;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // Runs once per edit, so every typed or deleted character triggers a vibrate call.
      GpaDialog gpaDialog = this.dialog;
      switch (this.mode) {
         case 0:
            gpaDialog.manager.vibrate(gpaDialog.context);
            break;
         case 1:
            gpaDialog.manager.vibrate(gpaDialog.context);
            break;
         default:
            gpaDialog.manager.vibrate(gpaDialog.context);
      }
   }
}
