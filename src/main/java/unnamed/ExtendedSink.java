/*
 * Adds no members, so the RefreshComponent contract applies to it unchanged.
 */
package unnamed;

public interface ExtendedSink extends RefreshComponent {

}
