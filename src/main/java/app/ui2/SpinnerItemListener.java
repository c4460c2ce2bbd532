/*
 * Handles BmiFragment's three spinners, with index choosing which one. Index 1 records gender and
 * any index other than 0 or 1 records the weight unit. Index 0 switches the height input between
 * two layouts: position 0 shows the inches row with feetLabel and inchesLabel hints, and position
 * 1 hides it and uses cmLabel. A switch restores the stored value for that layout when it fits the
 * digit limit, then refreshes inputText if height is the selected field.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.briletia.calculator.free.app.R;
import com.google.common.base.ScreenHelpers;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final BmiFragment dialog;
    public final int index;

    public SpinnerItemListener(BmiFragment dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
        switch (index) {
            case 0:
                dialog.heightUnitIndex = position;
                
                if (position == 0) {
                    dialog.heightEditText.setHint(dialog.feetLabel);
                    dialog.inchesEditText.setHint(dialog.inchesLabel);
                    dialog.inchLayout.setVisibility(View.VISIBLE);
                    if (dialog.feetValue != null) {
                        // The value is restored only when the spinner's selected item text matches
                        // feetLabel, ignoring case. A mismatch leaves the field unchanged.
                        boolean isFeet = dialog.heightSpinner.getSelectedItem().toString().equalsIgnoreCase(dialog.feetLabel);
                        if (isFeet) {
                            // At most two characters are restored. A longer feetValue such as
                            // "123" is not shown; instead a toast appears and it is shortened by
                            // one to "12".
                            if (dialog.feetValue.length() <= 2) {
                                dialog.heightEditText.setText(dialog.feetValue);
                            } else {
                                ScreenHelpers.showToast(dialog.context, R.string.Can_not_Enter_More_Than_2_Digit, dialog.context, 0);
                                String trimmed = dialog.feetValue.substring(0, dialog.feetValue.length() - 1);
                                dialog.feetValue = trimmed;
                            }
                        }
                    } else {
                        // With no stored value the height field is emptied, rather than keeping
                        // text from the other layout.
                        dialog.heightEditText.setText("");
                    }
                } else if (position == 1) {
                    dialog.heightEditText.setHint(dialog.cmLabel);
                    // INVISIBLE hides the inches row but, unlike GONE, keeps its space in the
                    // layout.
                    dialog.inchLayout.setVisibility(View.INVISIBLE);
                    if (dialog.cmValue != null) {
                        boolean isCm = dialog.heightSpinner.getSelectedItem().toString().equalsIgnoreCase(dialog.cmLabel);
                        if (isCm) {
                            // The same rule applies with a limit of three: cmValue "1805" is
                            // shortened to "180" and is not shown this time.
                            if (dialog.cmValue.length() <= 3) {
                                dialog.heightEditText.setText(dialog.cmValue);
                            } else {
                                ScreenHelpers.showToast(dialog.context, R.string.Can_not_Enter_More_Than_3_Digit, dialog.context, 0);
                                String trimmed = dialog.cmValue.substring(0, dialog.cmValue.length() - 1);
                                dialog.cmValue = trimmed;
                            }
                        }
                    } else {
                        dialog.heightEditText.setText("");
                    }
                }
                
                // This runs after any setText above, so inputText picks up either the restored
                // value or the emptied field.
                if (dialog.heightSelected) {
                    dialog.inputText = dialog.heightEditText.getText().toString();
                }
                break;
            case 1:
                dialog.genderIndex = position;
                break;
            default:
                dialog.weightUnitIndex = position;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> p) {}
}
