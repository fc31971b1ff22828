/*
 * Adds no members; gives Sequence2 of T its own named type.
 */
package unnamed;

public interface TypedMarker<T> extends Sequence2<T> {
}
