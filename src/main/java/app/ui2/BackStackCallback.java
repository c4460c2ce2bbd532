package app.ui2;

/**
 * Back-stack callback tied to an ClassicCalculatorFragment host.
 */
public final class BackStackCallback extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {

    public final ClassicCalculatorFragment host;

    public final androidx.fragment.app.FragmentManager manager;

    public BackStackCallback(ClassicCalculatorFragment host, androidx.fragment.app.FragmentManager manager) {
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
        final ClassicCalculatorFragment host = this.host;
        host.activity.logScreenEvent();
        host.applyThemeColors();
        manager.unregisterFragmentLifecycleCallbacks(this);
    }
}
