/*
 * Declares a single int-returning size method for implementers to report a size.
 */
package unnamed;

public interface Sized {
    int size();
}
