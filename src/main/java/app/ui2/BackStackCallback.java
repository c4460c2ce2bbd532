package app.ui2;

/**
 * Back-stack callback tied to an ExitButtonListener host.
 */
public final class BackStackCallback extends androidx.fragment.app.e0_2 {

    public final ExitButtonListener host;

    public final androidx.fragment.app.t0_2 manager;

    public BackStackCallback(ExitButtonListener host, androidx.fragment.app.u0_2 manager) {
        super();
        this.host = host;
        this.manager = manager;
    }

    /**
     * Logs the screen event and refreshes the host's views, then passes itself to manager.a0.
     */
    @Override
    public void b() {
        final ExitButtonListener host = this.host;
        host.activity.logScreenEvent();
        host.refreshViews();
        manager.a0(this);
    }
}
