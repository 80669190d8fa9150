package app.download;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
    /**
     * Core and maximum size are equal and the queue is unbounded, so the pool never grows beyond
     * noOfCores threads.
     */
    public PriorityThreadPool(int noOfCores, ThreadFactory threadFactory) {
        super(noOfCores, noOfCores, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    /**
     * Wraps the runnable in a FutureTask with a null result before executing it.
     */
    @Override
    public Future<?> submit(Runnable runnable) {
        FutureTask futureTask = new FutureTask(runnable, (Object) null);
        execute(futureTask);
        return futureTask;
    }
}
