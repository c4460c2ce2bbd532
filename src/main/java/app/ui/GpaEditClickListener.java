/*
 * Opens a GpaEditDialog filled in with the subject, credit and grade of the entry at the stored
 * position. It keeps the dialog in the adapter's dialog field and registers a GpaDismissListener
 * with the same position and kind. Kind 0 comes from a tap on the cell and any other kind from the
 * edit/delete icon; the two branches differ only in the kind passed on.
 */
package app.ui;

import android.view.View;

import app.dialog.GpaEditDialog;
import com.briletia.calculator.models.GradeEntry;

public final class GpaEditClickListener implements View.OnClickListener {
    public final int kind;
    public final GpaAdapter gpaAdapter;
    public final int position;


    public GpaEditClickListener(GpaAdapter gpaAdapter, int position, int kind) {
        this.kind = kind;
        this.gpaAdapter = gpaAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:{
                int position = this.position;
                GpaAdapter adapter = gpaAdapter;
                // Position was fixed at bind time, so it must still be a valid index into items or
                // get throws.
                adapter.dialog = new GpaEditDialog(
                        adapter.context,
                        ((GradeEntry) adapter.items.get(position)).getSub(),
                        ((GradeEntry) adapter.items.get(position)).getCredit(),
                        ((GradeEntry) adapter.items.get(position)).getGrade(),
                        position
                );
                adapter.dialog.show();
                // The dismiss listener updates the list and the GPA once the dialog closes.
                adapter.dialog.setOnDismissListener(new GpaDismissListener
                        (adapter,position,0));
                break;
            }
            default: {
                int position = this.position;
                GpaAdapter adapter = gpaAdapter;
                adapter.dialog = new GpaEditDialog(
                        adapter.context,
                        ((GradeEntry) adapter.items.get(position)).getSub(),
                        ((GradeEntry) adapter.items.get(position)).getCredit(),
                        ((GradeEntry) adapter.items.get(position)).getGrade(),
                        position
                );
                adapter.dialog.show();
                adapter.dialog.setOnDismissListener(new GpaDismissListener
                        (adapter,position,1));
                break;
            }
        }
    }
}
