/*
 * Marker interface that adds no members to TypeArgumentMarker.
 */
package unnamed;

public interface TaskListener extends TypeArgumentMarker {
}
