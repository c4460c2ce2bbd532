/*
 * Moves the text cursor to the end of one of the loan calculator's input fields when run. The
 * index chosen at construction picks the field: 0 and any value outside 0 to 4 select
 * principalField, 1 and 4 select rateField, and 2 and 3 select periodField.
 */
package app.ui2;

public final class CursorToEndRunnable3 implements Runnable {

    public final int index;
    public final LoanCalculatorFragment view;

    public CursorToEndRunnable3(LoanCalculatorFragment view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                view.principalField.setSelection(view.principalField.length());
                break;

            case 1:
                view.rateField.setSelection(view.rateField.length());
                break;

            case 2:
                view.periodField.setSelection(view.periodField.length());
                break;

            case 3:
                view.periodField.setSelection(view.periodField.length());
                break;

            case 4:
                view.rateField.setSelection(view.rateField.length());
                break;

            default:
                view.principalField.setSelection(view.principalField.length());
                break;
        }
    }
}
