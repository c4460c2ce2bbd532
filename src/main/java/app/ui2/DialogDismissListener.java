/*
 * Reacts to one of GpaFragment's dialogs closing, with index choosing which one. It logs a screen
 * event, then either refreshes the course list and GPA or re-sorts, and finally clears the
 * fragment's reference to that dialog.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final GpaFragment owner;
    public final int index;

    public DialogDismissListener(GpaFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        switch (index) {
            case 0:
                owner.activity.logScreenEvent();
                owner.adapter.notifyDataSetChanged();
                owner.calculateGpa();
                owner.addDialog = null;
                break;
            case 1:
                owner.activity.logScreenEvent();
                // Re-sorting happens only when calcHelper.isOverflow is set, and it passes
                // calcHelper's fontSizeLevel and isAutoCopy values as arguments.
                if (owner.calcHelper.isOverflow) {
                    boolean autoCopy = owner.calcHelper.isAutoCopy;
                    owner.sortCourses(owner.calcHelper.fontSizeLevel, autoCopy);
                }
                owner.sortDialog = null;
                break;
            default:
                owner.activity.logScreenEvent();
                owner.adapter.notifyDataSetChanged();
                owner.calculateGpa();
                owner.addDialog = null;
                // Only the default case calls scheduleDelayedTask, after the same refresh and
                // reference clearing as index 0.
                owner.activity.scheduleDelayedTask();
                break;
        }
    }
}
