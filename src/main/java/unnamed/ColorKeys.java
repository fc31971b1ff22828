/*
 * Re-exports the PRIMARY and SECONDARY keys of PrefKeys as constants of this class.
 */
package unnamed;

public final class ColorKeys {
    public static final PrefStore.Key PRIMARY_KEY = PrefKeys.PRIMARY;
    public static final PrefStore.Key SECONDARY_KEY = PrefKeys.SECONDARY;
}
