/*
 * Interface with no methods; the nested DefaultMarker implements it without adding any members.
 */
package unnamed;

public interface Marker2 {
  public static final class DefaultMarker implements Marker2 {}
}
