/*
 * Shows a dialog for entering a course's subject, credit and grade, and wires its controls.
 * onCreate sets up locale and layout; onStart looks up the three fields and two buttons and
 * attaches listeners, so the field references stay null until onStart has run. Text changes go to
 * GpaTextWatcher and the close and save buttons to GpaDialogClickListener, which reads the fields
 * and stores the entry in manager.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import androidx.core.content.ContextCompat;
import app.core.AppConstants;
import com.briletia.calculator.free.app.R;

public final class GpaDialog extends Dialog {
   public final Context context;
   public EditText subjectsField;
   public EditText creditField;
   public EditText gradesField;
   /**
    * Helper shared with the click listener, which appends saved entries to its lists, and with the
    * text watchers.
    */
   public final CalcHelper manager = CalcHelper.getInstance();

   public GpaDialog(Context context) {
      super(context, R.style.subscription);
      this.context = context;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Window window = this.getWindow();
      window.setSoftInputMode(16);
      Context localeContext = this.context;
      // The locale is updated before setContentView so the inflated layout uses it.
      CalcHelper.updateLocale(localeContext);
      this.setContentView(R.layout.gpa_dialog);
      Analytics.logScreen("GpaAddDialog");
      Analytics.logEvent("AddGpaScreen_Show");
   }

   @Override
   public final void onStart() {
      super.onStart();
      View closeButton = this.findViewById(R.id.close_button_image_view);
      closeButton.setOnClickListener(new GpaDialogClickListener(this, 0));
      this.subjectsField = (EditText)this.findViewById(R.id.subjects_name_text_field_edit_text);
      this.subjectsField.addTextChangedListener(new GpaTextWatcher(this, 0));
      this.creditField = (EditText)this.findViewById(R.id.enter_credit_number_text_field_edit_text);
      this.creditField.addTextChangedListener(new GpaTextWatcher(this, 1));
      this.gradesField = (EditText)this.findViewById(R.id.enter_grades_text_field_edit_text);
      this.gradesField.addTextChangedListener(new GpaTextWatcher(this, 2));
      Button saveButton = (Button)this.findViewById(R.id.button_button);
      Object lock = AppConstants.lock;
      saveButton.setBackground(ContextCompat.getDrawable(this.context, R.drawable.popup_save_button_roundcut_background));
      saveButton.setOnClickListener(new GpaDialogClickListener(this, 1));
   }
}
