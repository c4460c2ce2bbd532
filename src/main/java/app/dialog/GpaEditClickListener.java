/*
 * Handles the close, save and delete buttons of GpaEditDialog, chosen by kind 0, kind 1 and any
 * other kind. Save and delete both update the shared CalcHelper using the dialog's original credit
 * and grade strings, which the dialog keeps unchanged from construction for this reason.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import app.calc.util.CalcHelper;
import com.briletia.calculator.models.GradeEntry;
import com.briletia.calculator.free.app.R;
import app.analytics.Analytics;

public final class GpaEditClickListener implements View.OnClickListener {
    public final int kind;
    public final GpaEditDialog dialog;

    public GpaEditClickListener(GpaEditDialog gpaEditDialog, int i) {
        kind = i;
        dialog = gpaEditDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:  // close

                GpaEditDialog gpaEditDialog = dialog;
                gpaEditDialog.getClass();
                Analytics.logEvent("EditGpaScreen_CloseButtonClk");
                gpaEditDialog.dismiss();
                return;
            case 1:   // save
                GpaEditDialog savingDialog = dialog;
                savingDialog.getClass();
                Analytics.logEvent("EditGpaScreen_SaveButtonClk");
                String subjectText = savingDialog.subjectField.getText().toString();
                String creditText = savingDialog.creditField.getText().toString();
                String gradeText = savingDialog.gradeField.getText().toString();
                // Save is refused with a toast and the dialog stays open when any field is empty
                // or exactly "0". Only an exact match counts, so "00" or "0.0" passes this check.
                if (subjectText.isEmpty() || creditText.isEmpty() || gradeText.isEmpty()) {
                    Toast.makeText(savingDialog.getContext(), savingDialog.getContext().getResources().getString(R.string.entervalue), 0).show();
                } else if (subjectText.equals("0") || creditText.equals("0") || gradeText.equals("0")) {
                    Toast.makeText(savingDialog.getContext(), savingDialog.getContext().getResources().getString(R.string.entervalue), 0).show();
                } else {
                    CalcHelper calcHelper = savingDialog.gpaStore;
                    // The original credit and grade are removed from history and undoStack before
                    // the new values are added, so the old pair is replaced instead of being kept
                    // alongside the edit.
                    calcHelper.history.remove(savingDialog.credit);
                    calcHelper.undoStack.remove(savingDialog.grade);
                    calcHelper.history.add(creditText);
                    calcHelper.undoStack.add(gradeText);
                    GradeEntry gradeEntry = new GradeEntry();
                    gradeEntry.setSub(subjectText);
                    gradeEntry.setCredit(creditText);
                    gradeEntry.setGrade(gradeText);
                    // The row at the dialog's index in redoStack is replaced by a new GradeEntry
                    // built from the three fields; the index must be within redoStack's range.
                    calcHelper.redoStack.set(savingDialog.index, gradeEntry);
                    savingDialog.dismiss();
                    return;
                }
                return;
            default:  // delete

                GpaEditDialog deletingDialog = dialog;
                deletingDialog.getClass();
                Analytics.logEvent("EditGpaScreen_DeleteButtonClk");
                CalcHelper deleteHelper = deletingDialog.gpaStore;
                // Delete sets isNegative and removes the original credit and grade, but does not
                // change redoStack here.
                deleteHelper.isNegative = true;
                deleteHelper.history.remove(deletingDialog.credit);
                deleteHelper.undoStack.remove(deletingDialog.grade);
                deletingDialog.dismiss();
                return;
        }
    }
}
