/*
 * Supplies a value on demand, with a nested variant for booleans.
 */
package unnamed;

public interface ValueProvider3 {
    Object get();

    interface BooleanProvider {
        boolean getBoolean();
    }
}
