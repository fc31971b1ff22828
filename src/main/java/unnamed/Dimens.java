/*
 * Holds one shared float constant, 24.
 */
package unnamed;

public final class Dimens {
    public static final float ICON_SIZE = 24f;
}
