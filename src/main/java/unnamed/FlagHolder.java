/*
 * Holds one final flag that every instance sets to true.
 */
package unnamed;

public final class FlagHolder {

    public final boolean enabled;

    public FlagHolder() {
        enabled = true;
    }
}
