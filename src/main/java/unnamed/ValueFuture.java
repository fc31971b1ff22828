/*
 * Final future that makes setValue public by delegating straight to the base class.
 */
package unnamed;

public final class ValueFuture<V> extends AbstractValueFuture<V> {
    @Override
    public final boolean setValue(V v) {
        return super.setValue(v);
    }

    @Override
    public final boolean setFailure(Throwable th) {
        throw null;
    }
}
