/*
 * Lets the user edit or delete one GPA row whose subject, credit, grade and position are passed
 * in. onCreate updates the locale and sets the layout. onStart fills the three text fields with
 * the original values, attaches a text watcher to each, and wires close, save and delete to
 * GpaEditClickListener kinds 0, 1 and 2. The original strings stay final so that save and delete
 * can remove exactly the old credit and grade from the shared CalcHelper.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.calc.util.CalcHelper;
import androidx.core.content.ContextCompat;
import com.briletia.calculator.free.app.R;
import app.analytics.Analytics;
import app.core.AppConstants;

public final class GpaEditDialog extends Dialog {
    public final String subject;
    public final String credit;
    public final String grade;
    /**
     * Position of this row in CalcHelper's redoStack, which save replaces.
     */
    public final int index;
    public final CalcHelper gpaStore = CalcHelper.getInstance();
    public final Context context;
    public EditText subjectField;
    public EditText creditField;
    public EditText gradeField;

    public GpaEditDialog(Context context, String subject, String credit, String grade, int index) {
        super(context, R.style.subscription);
        this.context = context;
        this.subject = subject;
        this.credit = credit;
        this.grade = grade;
        this.index = index;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(16);
        gpaStore.getClass();
        // updateLocale runs before setContentView, so the layout is inflated after the locale
        // update.
        CalcHelper.updateLocale(this.context);
        setContentView(R.layout.gpa_edit_delete_dialog);
        Analytics.logScreen("GpaEditDialog");
        Analytics.logEvent("EditGpaScreen_Show");
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.add_gpa_text_view)).setText(getContext().getResources().getString(R.string.edit_gpa));
        findViewById(R.id.close_button_image_view).setOnClickListener(new GpaEditClickListener(this, 0));
        EditText subjectEditText = (EditText) findViewById(R.id.subjects_name_text_field_edit_text);
        this.subjectField = subjectEditText;
        // Each field's text is set before its watcher is added, so filling in the initial values
        // does not trigger the watcher. Because this happens in onStart, each start resets the
        // fields to the original values.
        subjectEditText.setText(this.subject);
        this.subjectField.addTextChangedListener(new GpaTextWatcher2(this, 0));
        EditText creditEditText = (EditText) findViewById(R.id.enter_credit_number_text_field_edit_text);
        this.creditField = creditEditText;
        creditEditText.setText(this.credit);
        this.creditField.addTextChangedListener(new GpaTextWatcher2(this, 1));
        EditText gradeEditText = (EditText) findViewById(R.id.enter_grades_text_field_edit_text);
        this.gradeField = gradeEditText;
        gradeEditText.setText(this.grade);
        this.gradeField.addTextChangedListener(new GpaTextWatcher2(this, 2));
        Button button = (Button) findViewById(R.id.button_button);
        Object lock = AppConstants.lock;
        button.setBackground(ContextCompat.getDrawable(this.context, R.drawable.popup_save_button_roundcut_background));
        button.setOnClickListener(new GpaEditClickListener(this, 1));
        findViewById(R.id.button_delete).setOnClickListener(new GpaEditClickListener(this, 2));
    }
}
