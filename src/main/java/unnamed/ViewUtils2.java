/*
 * Holds a static method that does nothing when called.
 */
package unnamed;

public final class ViewUtils2 {
    public static void noOp() {}
}
