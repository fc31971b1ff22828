/*
 * Float equality by Float.compare: NaN equals NaN, while 0.0 and -0.0 differ.
 */
package unnamed;

public final class FloatUtil {
    public static final boolean areEqual(final float a, final float b) {
        return Float.compare(a, b) == 0;
    }
}
