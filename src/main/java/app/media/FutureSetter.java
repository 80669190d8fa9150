package app.media;

import java.util.Objects;
import java.util.concurrent.Callable;

import d.d.c.b.a.a;
import d.d.c.b.a.e_2;

/**
 * Runs the callable and completes the future with either its value or the failure it throws.
 */
public final class FutureSetter implements Runnable
{
    public final e_2 future;
    public final Callable callable;

    @Override
    public final void run()
    {
        // Catching Throwable sends errors as well as exceptions to the failure branch.
        try {
            Object value = this.callable.call();
            Objects.requireNonNull(future);
            // a null result is stored as the future's null marker
            Object result = value == null ? a.g : value;
            if (a.f.b(future, null, result))
            {
                a.d(future);
            }
        }
        catch (Throwable t) {
            Objects.requireNonNull(future);
            a.d_2 failure = new a.d_2(t);
            if (a.f.b(future, null, failure))
            {
                a.d(future);
            }
        }
    }

    public FutureSetter(e_2 future, Callable callable)
    {
        super();
        this.future = future;
        this.callable = callable;
    }
}
