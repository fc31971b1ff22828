/*
 * A static method that does nothing, for use as an empty action.
 */
package unnamed;

public final class EmptyActions {

    public static void doNothing() {}

}
