/*
 * Single-method source of a value of type T, read through supply.
 */
package unnamed;

public interface ValueSupplier<T> {

    T supply();
}
