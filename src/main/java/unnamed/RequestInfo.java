/*
 * Mutable holder for a Category and a name, with no behaviour of its own.
 */
package unnamed;

public final class RequestInfo {

  public Category category;
  public String name;

}
