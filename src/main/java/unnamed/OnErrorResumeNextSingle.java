/*
 * A completable operator that, when the source fails, subscribes to a fallback completable chosen
 * from the error and passes the fallback's outcome downstream. At subscription the downstream
 * listener receives one SwappableDisposable. The source's handle and, later, the fallback's handle
 * are both placed into it, so disposing it reaches whichever one is running. Completion of either
 * the source or the fallback completes the downstream.
 */
package unnamed;

public final class OnErrorResumeNextSingle extends AbstractCompletable {

    public final CompletableProducer source;
    public final Mapper<? super Throwable, ? extends CompletableProducer> resumeFunction;

    public OnErrorResumeNextSingle(UpstreamCompletable source, CallbackHub resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    public final void subscribeActual(CompletableListener listener) {
        SwappableDisposable disposable = new SwappableDisposable();
        listener.onSubscribe(disposable);
        ResumeObserver resumeObserver = new ResumeObserver(listener, disposable);
        this.source.subscribe(resumeObserver);
    }

    public final class ResumeObserver implements CompletableListener {
        public final CompletableListener downstream;
        public final SwappableDisposable sequentialDisposable;

        public ResumeObserver(CompletableListener downstream, SwappableDisposable sequentialDisposable) {
            this.downstream = downstream;
            this.sequentialDisposable = sequentialDisposable;
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onSubscribe(DisposableHandle handle) {
            // Places the source's handle in the shared container; the fallback's handle later goes
            // into the same container.
            this.sequentialDisposable.replace(handle);
        }

        @Override
        public final void onError(Throwable error) {
            CompletableListener listener = this.downstream;
            CompletableProducer fallback;
            try {
                // If the resume function itself throws, the throwable goes through
                // Preconditions3.throwIfFatal. It is then reported downstream together with the
                // original error as a CompositeError.
                fallback = OnErrorResumeNextSingle.this.resumeFunction.apply(error);
            } catch (Throwable fatal) {
                Preconditions3.throwIfFatal(fatal);
                listener.onError(new CompositeError(fatal, error));
                return;
            }
            // A null fallback ends the stream with a NullPointerException whose cause is the
            // original error.
            if (fallback == null) {
                NullPointerException nullPointerException = new NullPointerException("The CompletableConsumable returned is null");
                nullPointerException.initCause(error);
                listener.onError(nullPointerException);
                return;
            }
            // The fallback gets an observer that does not resume again, so a second failure goes
            // straight downstream.
            fallback.subscribe(new FallbackObserver());
        }

        public final class FallbackObserver implements CompletableListener {
            @Override
            public final void onComplete() {
                ResumeObserver.this.downstream.onComplete();
            }

            @Override
            public final void onSubscribe(DisposableHandle handle) {
                ResumeObserver.this.sequentialDisposable.replace(handle);
            }

            @Override
            public final void onError(Throwable error) {
                ResumeObserver.this.downstream.onError(error);
            }
        }
    }
}
