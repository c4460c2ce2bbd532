/*
 * Tracks which of a discount screen's three inputs has focus: mode 0 covers the tax field, mode 1
 * the original price and any other value the discount. Gaining focus sets focusedField to 1, 2 or
 * 3, raises only the matching editing flag, copies that field's text into pendingInput and posts a
 * CursorToEndRunnable4 on the field. Losing focus changes no state.
 */
package app.ui2;

import android.view.View;
import com.google.common.base.ScreenHelpers;

public final class FocusChangeListener implements android.view.View.OnFocusChangeListener {
   public final int mode;
   public final DiscountFragment owner;

   public FocusChangeListener(DiscountFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      switch (this.mode) {
         case 0:
            if (hasFocus) {
               this.owner.focusedField = 1;
               this.owner.editingTax = true;
               this.owner.editingOriginal = false;
               this.owner.editingDiscount = false;
               DiscountFragment taxOwner = this.owner;
               taxOwner.pendingInput = taxOwner.taxEdit.getText().toString();
               // Posting with zero delay runs the runnable only after the current focus event has
               // been handled; it gets code 1 here, 4 for the price field and 2 for the discount
               // field.
               this.owner.taxEdit.postDelayed(new CursorToEndRunnable4(this.owner, 1), 0L);
               return;
            }

            this.owner.getClass();
            return;
         case 1:
            if (hasFocus) {
               this.owner.focusedField = 2;
               this.owner.editingTax = false;
               this.owner.editingOriginal = true;
               this.owner.editingDiscount = false;
               DiscountFragment priceOwner = this.owner;
               // The price text is copied with its commas removed, so a shown "1,250" becomes
               // "1250" in pendingInput.
               priceOwner.pendingInput = ScreenHelpers.replaceText(priceOwner.originalPriceEdit, ",", "");
               this.owner.originalPriceEdit.postDelayed(new CursorToEndRunnable4(this.owner, 4), 0L);
               return;
            }

            this.owner.getClass();
            return;
         default:
            if (hasFocus) {
               this.owner.focusedField = 3;
               this.owner.editingTax = false;
               this.owner.editingOriginal = false;
               this.owner.editingDiscount = true;
               DiscountFragment discountOwner = this.owner;
               discountOwner.pendingInput = discountOwner.discountEdit.getText().toString();
               this.owner.discountEdit.postDelayed(new CursorToEndRunnable4(this.owner, 2), 0L);
               return;
            }

            this.owner.getClass();
            return;
      }
   }
}
