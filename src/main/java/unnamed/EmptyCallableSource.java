/*
 * A shared source that finishes at once with no items. Each subscriber receives an empty
 * disposable and then onComplete, and call returns null as its constant value.
 */
package unnamed;

public final class EmptyCallableSource extends StreamSource<Object> implements ConstantCallable<Object> {

    public static final EmptyCallableSource INSTANCE = new EmptyCallableSource();

    @Override
    public final void subscribeActual(Observer2<? super Object> observer2) {
        observer2.onSubscribe(EmptyDisposable.INSTANCE);
        observer2.onComplete();
    }

    @Override
    public final Object call() {
        return null;
    }
}
