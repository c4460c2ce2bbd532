/*
 * Handles the two buttons of a GpaDialog: closing it, or validating the three fields and saving
 * them to the dialog's CalcHelper before dismissing.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import com.briletia.calculator.models.GradeEntry;
import com.briletia.calculator.free.app.R;

public final class GpaDialogClickListener implements View.OnClickListener {
   public final GpaDialog dialog;
   public final int mode;

   public GpaDialogClickListener(GpaDialog dialog, int mode) {
      this.mode = mode;
      this.dialog = dialog;
   }

   // Mode 0 closes the dialog, any other mode saves the entered course.
   @Override
   public final void onClick(View v) {
      GpaDialog gpaDialog = this.dialog;
      switch (this.mode) {
         case 0:
            Analytics.logEvent("AddGpaScreen_CloseButtonClk");
            gpaDialog.dismiss();
            return;
         default:
            Analytics.logEvent("AddGpaScreen_SaveButtonClk");
            String subject = gpaDialog.subjectsField.getText().toString();
            String credit = gpaDialog.creditField.getText().toString();
            String grades = gpaDialog.gradesField.getText().toString();
            // Any empty field shows the entervalue toast and keeps the dialog open.
            if (subject.isEmpty() || credit.isEmpty() || grades.isEmpty()) {
               Toast.makeText(gpaDialog.getContext(), gpaDialog.getContext().getResources().getString(R.string.entervalue), Toast.LENGTH_SHORT).show();
               return;
            }

            // Only the exact text "0" is rejected, so "00" or "0.0" passes.
            if (subject.equals("0") || credit.equals("0") || grades.equals("0")) {
               Toast.makeText(gpaDialog.getContext(), gpaDialog.getContext().getResources().getString(R.string.entervalue), Toast.LENGTH_SHORT).show();
               return;
            }

            // The credit goes to history, the grade to undoStack, and a GradeEntry with all three
            // values to redoStack.
            CalcHelper helper = gpaDialog.manager;
            helper.history.add(credit);
            helper.undoStack.add(grades);
            GradeEntry model = new GradeEntry();
            model.setSub(subject);
            model.setCredit(credit);
            model.setGrade(grades);
            helper.redoStack.add(model);
            // pressCount rises only when the second entry is saved; a first or third save leaves
            // it unchanged.
            if (helper.redoStack.size() == 2) {
               ++helper.pressCount;
            }

            gpaDialog.dismiss();
      }
   }
}
