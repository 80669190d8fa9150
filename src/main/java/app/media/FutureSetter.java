/*
 * Runs a Callable and completes a Guava SettableFuture with its return value, or with what it
 * throws.
 */
package app.media;

import java.util.Objects;
import java.util.concurrent.Callable;

import com.google.common.util.concurrent.SettableFuture;

public final class FutureSetter implements Runnable
{
    public final SettableFuture future;
    public final Callable callable;

    @Override
    public final void run()
    {
        try {
            Object value = this.callable.call();
            Objects.requireNonNull(future);
            future.set(value);
        }
        catch (Throwable t) {
            Objects.requireNonNull(future);
            future.setException(t);
        }
    }

    public FutureSetter(SettableFuture future, Callable callable)
    {
        super();
        this.future = future;
        this.callable = callable;
    }
}
