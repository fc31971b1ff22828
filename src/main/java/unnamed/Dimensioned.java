/*
 * Interface for objects that report an integer width and height.
 */
package unnamed;

public interface Dimensioned {
    /**
     * Member-less singleton type nested in the interface.
     */
    final class Unsized {
        public static final Unsized INSTANCE = new Unsized();
    }

    int getWidth();

    int getHeight();
}
