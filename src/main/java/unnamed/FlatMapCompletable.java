/*
 * Maps every item of an upstream source to a completable and completes downstream only once the
 * upstream and every inner completable have finished. subscribeActual wraps the downstream in a
 * FlatMapCompletableObserver. That observer subscribes to each mapped completable through an
 * InnerCompletableObserver kept in a composite, so dispose() can cancel them all. An atomic
 * counter tracks how many sources are still running, and errors are gathered in a shared
 * AtomicThrowable. delayErrors is always false here, so the first error cancels everything.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapCompletable<T> extends ConfigurationBase implements TypedSource2<T> {
    public final boolean delayErrors;
    public final Function<? super T, ? extends CompletableSource> mapper;
    public final Subscribable<T> source;

    public FlatMapCompletable(SubscribableSource subscribable, MapperFunction function) {
        this.source = subscribable;
        this.mapper = function;
        this.delayErrors = false;
    }

    @Override
    public final Publisher<T> provide() {
        return new FlatMapPublisher<>(this.source, this.mapper, this.delayErrors);
    }

    @Override
    public final void subscribeActual(ConfigurationBuilder completableObserver) {
        this.source.subscribe(new FlatMapCompletableObserver<>(completableObserver, this.mapper, this.delayErrors));
    }

    public static final class FlatMapCompletableObserver<T> extends AtomicInteger implements Disposable, Observer2<T> {
        public Disposable upstream;
        public volatile boolean cancelled;
        public final ConfigurationBuilder downstream;
        public final Function<? super T, ? extends CompletableSource> mapper;
        public final AtomicThrowable errors = new AtomicThrowable();
        public final boolean delayErrors;
        public final CompositeDisposable observers = new CompositeDisposable();

        public FlatMapCompletableObserver(ConfigurationBuilder completableObserver, Function<? super T, ? extends CompletableSource> function, boolean z) {
            this.downstream = completableObserver;
            this.mapper = function;
            this.delayErrors = z;
            // The count starts at 1 for the upstream itself; each inner adds 1 and each completion
            // subtracts 1. If the upstream emits two items the count reaches 3; two inner
            // completions bring it to 1, and the upstream's completion brings it to 0, which fires
            // the terminal event.
            this.lazySet(1);
        }

        @Override
        public final void dispose() {
            this.cancelled = true;
            this.upstream.dispose();
            this.observers.dispose();
        }

        @Override
        public final void onComplete() {
            if (this.decrementAndGet() == 0) {
                AtomicThrowable atomicThrowable = this.errors;
                // A non-null result means an error was collected while the remaining sources were
                // allowed to run on.
                Throwable tr = CompletionSentinel.terminate(atomicThrowable);
                if (tr != null) {
                    this.downstream.onError(tr);
                } else {
                    this.downstream.onComplete();
                }
            }
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(T t) {
            CompletableSource completableSource;
            try {
                Object apply = this.mapper.apply(t);
                CallKt.requireNonNull(apply, "The mapper returned a null CompletableSource");
                completableSource = (CompletableSource)apply;
            } catch (Throwable e) {
                // A mapper failure cancels the upstream and goes through the normal error path, so
                // the item is never counted.
                NullChecks2.throwIfFatal(e);
                this.upstream.dispose();
                this.onError(e);
                return;
            }
            // The inner is counted before it is subscribed, so one that completes synchronously
            // cannot bring the count to 0 early.
            this.getAndIncrement();
            InnerCompletableObserver innerCompletableObserver = new InnerCompletableObserver();
            if (!this.cancelled && this.observers.add(innerCompletableObserver)) {
                completableSource.subscribe(innerCompletableObserver);
            }
        }

        @Override
        public final void onError(Throwable th) {
            AtomicThrowable atomicThrowable = this.errors;
            if (CompletionSentinel.addThrowable(atomicThrowable, th)) {
                if (this.delayErrors) {
                    // With delayed errors an error counts like a completion, and downstream hears
                    // about it only when the last source ends.
                    if (this.decrementAndGet() != 0) {
                        return;
                    }
                } else {
                    this.dispose();
                    // getAndSet(0) lets only the first error that finds a positive count signal
                    // downstream; later errors return quietly.
                    if (this.getAndSet(0) <= 0) {
                        return;
                    }
                }
                this.downstream.onError(CompletionSentinel.terminate(atomicThrowable));
                return;
            }
            // The error store was already terminated, so this error goes to the global handler
            // instead of downstream.
            ErrorReporter.onError(th);
        }

        /**
         * Holds the disposable of one inner completable and reports its end to the parent after
         * removing itself from the composite.
         */
        public final class InnerCompletableObserver extends AtomicReference<Disposable> implements ConfigurationBuilder, Disposable {
            @Override
            public final void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public final void onComplete() {
                FlatMapCompletableObserver<T> parent = FlatMapCompletableObserver.this;
                parent.observers.delete(this);
                parent.onComplete();
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
                DisposableHelper.replace(this, disposable);
            }

            @Override
            public final void onError(Throwable th) {
                FlatMapCompletableObserver<T> parent = FlatMapCompletableObserver.this;
                parent.observers.delete(this);
                parent.onError(th);
            }
        }
    }
}
