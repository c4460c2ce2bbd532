package app.ui2;

/**
 * Back-stack callback tied to an ExitButtonListener host.
 */
public final class BackStackCallback extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {

    public final ExitButtonListener host;

    public final androidx.fragment.app.FragmentManager manager;

    public BackStackCallback(ExitButtonListener host, androidx.fragment.app.FragmentManager manager) {
        super();
        this.host = host;
        this.manager = manager;
    }

    /**
     * When the theme dialog is gone, logs the screen event and refreshes the host's views, then
     * unregisters itself.
     */
    @Override
    public void onFragmentDestroyed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
        final ExitButtonListener host = this.host;
        host.activity.logScreenEvent();
        host.refreshViews();
        manager.unregisterFragmentLifecycleCallbacks(this);
    }
}
