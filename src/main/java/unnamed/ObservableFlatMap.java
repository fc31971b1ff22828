/*
 * Applies a mapper to one held value and subscribes the observer to the source it returns. If the
 * mapper throws or returns null, that error goes to the observer. A source that is also a Callable
 * is called directly instead: a null result completes with no items, and a value is emitted as a
 * scalar. Any other source gets a normal subscription.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ObservableFlatMap<T, R> extends Observable<R> {
    public final ValueMapper<? super T, ? extends Subscribable<? extends R>> mapper;
    public final T value;

    public ObservableFlatMap(SourceMapper mapper, Object value) {
        this.value = (T) value;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(Observer2<? super R> r) {
        Subscribable subscribable;
        try {
            Object apply = this.mapper.apply(this.value);
            ObjectChecks.requireNonNull(apply, "The mapper returned a null ObservableSource");
            subscribable = (Subscribable) apply;
        } catch (Throwable th) {
            EmptyDisposable.error(th, r);
            return;
        }
        // The Callable shortcut reads the value without subscribing to the mapped source.
        if (subscribable instanceof Callable) {
            Object call;
            try {
                call = ((Callable) subscribable).call();
            } catch (Throwable th2) {
                NullChecks2.throwIfFatal(th2);
                EmptyDisposable.error(th2, r);
                return;
            }
            // A null result from the callable is treated as an empty source, so the observer gets
            // a subscription and then completes.
            if (call == null) {
                r.onSubscribe(EmptyDisposable.INSTANCE);
                r.onComplete();
                return;
            }
            // The observer receives its disposable before run() emits, so it can dispose before
            // the value arrives.
            ScalarDisposable scalarDisposable = new ScalarDisposable(r, call);
            r.onSubscribe(scalarDisposable);
            scalarDisposable.run();
        } else {
            subscribable.subscribe(r);
        }
    }
}
