package app.adapter;

public final class ResetAdapterFlagRunnable implements Runnable {

    public final TemplatesAdapter templatesAdapter;

    public ResetAdapterFlagRunnable( TemplatesAdapter templatesAdapter2 ) {
        this.templatesAdapter = templatesAdapter2;
    }

    @Override
    public final void run() {
        TemplatesAdapter templatesAdapter2 = this.templatesAdapter;
        // Puts isNavigating back to 0, the same value set when the editor opens.
        templatesAdapter2.isNavigating = 0;
    }
}
