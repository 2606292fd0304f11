package app.core;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

/** A minimal {@link Runnable} implementation which also tracks the {@link Thread} owning it. */
public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    /** The {@link CancellableTask} associated with this {@code OwnedRunnable}. */
    public final CancellableTask<?> future;

    /**
     * run() does nothing. The object only records the owning thread, and toString shows the task.
     */
    public OwnedRunnable(CancellableTask<?> future) {
        this.future = future;
    }

    @Override
    public final void run() {}

    @Override
    public final String toString() {
        return future.toString();
    }

    /**
     * Updates the recorded owner of the given {@code OwnedRunnable} to the given {@code Thread}.
     */
    public static void setOwner(OwnedRunnable runnable, Thread t) {
        runnable.setExclusiveOwnerThread(t);
    }
}
