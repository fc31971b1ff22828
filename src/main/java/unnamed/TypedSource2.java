package unnamed;

/**
 * Implementations expose their values as one ValueStream of T.
 */
public interface TypedSource2<T> {

    ValueStream<T> stream();

}
