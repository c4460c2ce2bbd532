/*
 * When run, moves the cursor to the end of one of BmiFragment's four input fields, chosen by
 * index. Index 0 or 7 (or any value outside 0 to 6) picks age, 1 or 6 picks weight, 2 or 4 picks
 * height, and 3 or 5 picks inches. FieldFocusListener2 posts indices 4 to 7. The field length is
 * read at run time, so the cursor follows the text present then.
 */
package app.ui2;

public final class SelectToEndRunnable implements Runnable {
    // Selects which field gets its cursor moved to the end
    public final int index;
    public final BmiFragment owner;

    public SelectToEndRunnable(BmiFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        BmiFragment owner;
        switch (index) {
            case 0:
                owner = this.owner;
                // setSelection with a single offset collapses any selection to a caret at that
                // position.
                owner.ageEditText.setSelection(owner.ageEditText.length());
                break;
            case 1:
                owner = this.owner;
                owner.weightEditText.setSelection(owner.weightEditText.length());
                break;
            case 2:
                owner = this.owner;
                owner.heightEditText.setSelection(owner.heightEditText.length());
                break;
            case 3:
                owner = this.owner;
                owner.inchesEditText.setSelection(owner.inchesEditText.length());
                break;
            case 4:
                owner = this.owner;
                owner.heightEditText.setSelection(owner.heightEditText.length());
                break;
            case 5:
                owner = this.owner;
                owner.inchesEditText.setSelection(owner.inchesEditText.length());
                break;
            case 6:
                owner = this.owner;
                owner.weightEditText.setSelection(owner.weightEditText.length());
                break;
            default:
                owner = this.owner;
                owner.ageEditText.setSelection(owner.ageEditText.length());
                break;
        }
    }
}
