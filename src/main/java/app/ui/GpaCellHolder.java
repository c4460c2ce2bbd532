/*
 * Holds the views of one GPA row: the subject, credit and grade text views, the clickable cell
 * layout and the edit/delete icon. They are looked up once by id when the row is inflated, so each
 * binding reuses them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

public final class GpaCellHolder extends RecyclerView.ViewHolder {

    public TextView subjectText,creditText,gradeText;
    public ConstraintLayout cell;
    public ImageView editDeleteButton;

    public GpaCellHolder(View itemView) {
        super(itemView);
        subjectText=(TextView)itemView.findViewById(R.id.txt_subject_name_textview);
        creditText=(TextView)itemView.findViewById(R.id.txt_credit_textview);
        gradeText=(TextView)itemView.findViewById(R.id.txt_grade_textview);
        cell=itemView.findViewById(R.id.cell);
        editDeleteButton=itemView.findViewById(R.id.img_gpa_edit_delete);
    }
}
