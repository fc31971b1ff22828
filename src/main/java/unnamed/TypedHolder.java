/*
 * Empty generic class that only declares its type parameter T.
 */
package unnamed;

public final class TypedHolder<T> {
}
