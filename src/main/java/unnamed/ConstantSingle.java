/*
 * An observable that holds one value fixed at construction. call returns that value directly. Each
 * subscriber receives a new ValueEmitter wrapping the value, which is handed to onSubscribe before
 * run is invoked on it.
 */
package unnamed;

public final class ConstantSingle<T> extends ObservableBase<T> implements ValueCallable<T> {

    public final T value;

    public ConstantSingle(Payload value) {
        this.value = (T) value;
    }

    @Override
    public final T call() {
        return value;
    }

    @Override
    public final void subscribeActual(Observer2<? super T> observer) {
        ValueEmitter emitter = new ValueEmitter<>(observer, value);
        observer.onSubscribe(emitter);
        emitter.run();
    }
}
