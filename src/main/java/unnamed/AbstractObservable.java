/*
 * Routes subscribe through subscribeActual and reshapes its failures: a NullPointerException
 * propagates unchanged, and any other throwable is first passed to NullChecks2.throwIfFatal, then
 * becomes the cause of a new NullPointerException.
 */
package unnamed;

public abstract class AbstractObservable<T> implements Subscribable<T> {
    @Override
    public final void subscribe(Observer<? super T> observer) {
        try {
            try {
                subscribeActual(observer);
            } catch (NullPointerException e) {
                // Rethrown as is, so it is not wrapped a second time by the next catch.
                throw e;
            } catch (Throwable th) {
                NullChecks2.throwIfFatal(th);
                Throwable nullPointerException = new NullPointerException("subscribeActual failed");
                nullPointerException.initCause(th);
                throw nullPointerException;
            }
        } catch (Throwable th2) {
            throw rethrowUnchecked(th2);
        }
    }

    public abstract void subscribeActual(Observer<? super T> observer);

    /**
     * Throws the given throwable unchecked by casting it to an inferred type. It never returns;
     * the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
