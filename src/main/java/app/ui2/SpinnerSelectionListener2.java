/*
 * Serves spinners in two different fragments from one selection listener. Code 0 treats the
 * fragment as a LoanCalculatorFragment and only records the chosen position. Any other code treats
 * it as a SavingCalculatorFragment, records the position as its frequency and may recalculate.
 * Passing a fragment of the other type for a code ends in a ClassCastException at the cast.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import com.google.common.base.ScreenHelpers;

public final class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final Fragment fragment;

    public SpinnerSelectionListener2(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int action = this.action;
        Fragment fragment = this.fragment;
        switch (action) {
            case 0:
                ((LoanCalculatorFragment) fragment).spinnerPosition = position;
                return;
            default:
                SavingCalculatorFragment savingCalculatorFragment = (SavingCalculatorFragment) fragment;
                // frequency is stored even when the three ScreenHelpers.hasText checks skip the recalculation, so
                // a later calculation still uses it.
                savingCalculatorFragment.frequency = position;
                // calculateResult runs only when all three ScreenHelpers.hasText checks, on
                // deposit, period and rate against "", return false.
                if (!ScreenHelpers.hasText(savingCalculatorFragment.depositInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.periodInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.rateInput, "")) {
                    savingCalculatorFragment.calculateResult();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
