/*
 * Creates a fixed-size PriorityThreadPool with twice the processor count plus one threads, so 9 on
 * a 4-core device. The thread factory wraps each pool runnable in a plain new Thread with default
 * settings.
 */
package app.download;

import java.util.concurrent.ThreadFactory;

 public class ExecutorHolder {
    public static final int MAX_THREADS = Runtime.getRuntime().availableProcessors() * 2 + 1;
    public final PriorityThreadPool executor;
   
    public ExecutorHolder() {
        ThreadFactory priorityFactory = new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {                      
                        runnable.run();
                    }
                });
            }
        };
        this.executor = new PriorityThreadPool(MAX_THREADS, priorityFactory);
    }
}
