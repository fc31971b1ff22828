/*
 * Declares no members, so implementing it only adds the type with its parameter T.
 */
package unnamed;

public interface Marker<T> {
}
