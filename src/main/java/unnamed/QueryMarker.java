/*
 * A BaseMarker subtype tagged with a query type Q; it declares no members.
 */
package unnamed;

public interface QueryMarker<Q> extends BaseMarker {
}
