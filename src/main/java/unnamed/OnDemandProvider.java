/*
 * Supplies a value of type T each time get is called.
 */
package unnamed;

public interface OnDemandProvider<T> {
    T get();
}
