/*
 * Exposes an element count as an int through size().
 */
package unnamed;

public interface Counted {
    int size();
}
