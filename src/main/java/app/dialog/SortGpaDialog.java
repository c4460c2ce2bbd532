/*
 * Lets the user choose the GPA sort field and direction. onCreate seeds working copies from
 * CalcHelper's isAutoCopy and fontSizeLevel. onStart shows them on the switch and radio group,
 * then attaches listeners: OptionChangeListener code 1 writes sortOption, and
 * SettingsSwitchListener gets code 1. SortGpaClickListener writes the copies back only on OK.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;

public final class SortGpaDialog extends Dialog {
    public final CalcHelper appState = CalcHelper.getInstance();
    /**
     * Working copies; changes reach CalcHelper only when OK is pressed.
     */
    public boolean ascending;
    public int sortOption;

    public SortGpaDialog(Context context) {
        super(context, R.style.dialogCustom2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gpa_sort);
        Analytics.logScreen("SortGpaDialog");
        Analytics.logEvent("SortGpaScreen_Show");
        this.ascending = this.appState.isAutoCopy;
        this.sortOption = this.appState.fontSizeLevel;
    }

    @Override
    public final void onStart() {
        super.onStart();
        SwitchCompat switchSort = (SwitchCompat) findViewById(R.id.switchAscDesc);
        switchSort.setChecked(this.ascending);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroupSort);
        // A stored level outside 1 to 3 leaves no radio button checked.
        if (this.appState.fontSizeLevel == 1) {
            radioGroup.check(R.id.rbByName);
        } else if (this.appState.fontSizeLevel == 2) {
            radioGroup.check(R.id.rbByCredit);
        } else if (this.appState.fontSizeLevel == 3) {
            radioGroup.check(R.id.rbbygrade);
        }
        // Attached after the initial check, so setting the starting selection does not reach the
        // listener.
        radioGroup.setOnCheckedChangeListener(new OptionChangeListener(this, 1));
        findViewById(R.id.txtCancel).setOnClickListener(new SortGpaClickListener(this, 0));
        findViewById(R.id.txtok).setOnClickListener(new SortGpaClickListener(this, 1));
        // Attached after setChecked for the same reason: the starting state does not fire the
        // listener.
        switchSort.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
    }
}
