/*
 * Mutable holder of an on/off flag and an integer value.
 */
package unnamed;

public final class ConsentSettings {
  public boolean enabled;
  public int value;
}
