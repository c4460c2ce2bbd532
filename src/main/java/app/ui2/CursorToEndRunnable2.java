/*
 * Moves the cursor to the end of one of TipFragment's four input fields, chosen by index. The
 * focus and keypad listeners post it with zero delay, so the move runs after the current event has
 * been handled.
 */
package app.ui2;

public final class CursorToEndRunnable2 implements Runnable {
    public final TipFragment owner;
    public final int index;

    public CursorToEndRunnable2(TipFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Several indices map to the same field: 0 and default give people, 1 and 6 tip, 2 and 4
        // percent, 3 and 5 bill. Callers can therefore pass different indices for one field.
        switch (index) {
            case 0:
                owner.peopleField.setSelection(owner.peopleField.length());
                break;
            case 1:
                owner.tipField.setSelection(owner.tipField.length());
                break;
            case 2:
                owner.percentField.setSelection(owner.percentField.length());
                break;
            case 3:
                owner.billField.setSelection(owner.billField.length());
                break;
            case 4:
                owner.percentField.setSelection(owner.percentField.length());
                break;
            case 5:
                owner.billField.setSelection(owner.billField.length());
                break;
            case 6:
                owner.tipField.setSelection(owner.tipField.length());
                break;
            default:
                owner.peopleField.setSelection(owner.peopleField.length());
                break;
        }
    }
}
