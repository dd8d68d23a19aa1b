/*
 * Holds one process-wide fixed pool of four threads, created when the class loads, that callers
 * share for background work.
 */
package to.bradavia.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final ExecutorService executor;

    public static final ExecutorService getExecutor() {
        return executor;
    }

    static {
        executor = Executors.newFixedThreadPool(4);
    }
}
