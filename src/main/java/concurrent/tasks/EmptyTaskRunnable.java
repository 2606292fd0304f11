package concurrent.tasks;

/**
 * Running this does nothing beyond ResumeUpdateListener's class initialization, which the JVM
 * performs at most once.
 */
public final class EmptyTaskRunnable implements Runnable {
    public static final EmptyTaskRunnable INSTANCE = new EmptyTaskRunnable();

    @Override
    public final void run() {
        // Reading the field makes sure the class is initialized.
        ResumeUpdateListener instance = ResumeUpdateListener.INSTANCE;
    }
}
