package app.download;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityThreadPool extends ThreadPoolExecutor {
    private final AtomicLong sequence = new AtomicLong();

    /**
     * Core and maximum size are equal and the queue is unbounded, so the pool never grows beyond
     * noOfCores threads.
     */
    public PriorityThreadPool(int noOfCores, ThreadFactory threadFactory) {
        super(noOfCores, noOfCores, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    /**
     * Wraps the runnable in a FutureTask with a null result before executing it. Tasks that wait
     * in the queue are taken in the order they were submitted.
     */
    @Override
    public Future<?> submit(Runnable runnable) {
        FutureTask futureTask = new PriorityTask(runnable, sequence.getAndIncrement());
        execute(futureTask);
        return futureTask;
    }

    /** The priority queue compares its entries, so a queued task carries its submission order. */
    static final class PriorityTask extends FutureTask<Object> implements Comparable<PriorityTask> {
        final long order;

        PriorityTask(Runnable runnable, long order) {
            super(runnable, null);
            this.order = order;
        }

        @Override
        public int compareTo(PriorityTask other) {
            return Long.compare(order, other.order);
        }
    }
}
