/*
 * Creates daemon threads named CommonPool-worker-N, with N taken from the shared counter, so a
 * counter starting at 0 names the first thread CommonPool-worker-1.
 */
package concurrent.tasks;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class DaemonThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter;

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, Intrinsics.stringPlus("CommonPool-worker-", Integer.valueOf(this.threadCounter.incrementAndGet())));
        // Daemon threads do not keep the JVM running once the other threads end.
        thread.setDaemon(true);
        return thread;
    }

    public DaemonThreadFactory(AtomicInteger threadCounter) {
        this.threadCounter = threadCounter;
    }
}
