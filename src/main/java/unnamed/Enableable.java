/*
 * A shape content item that can report whether it is enabled.
 */
package unnamed;

public interface Enableable extends ShapeContent {
    boolean isEnabled();
}
