/*
 * A Source whose get always returns SharedValues.DEFAULT, with one shared instance kept in Holder.
 */
package unnamed;

public final class SharedInstanceProvider implements Source {

  @Override
  public final Object get() {
    return SharedValues.DEFAULT;
  }

  public static final class Holder {
    public static final SharedInstanceProvider INSTANCE = new SharedInstanceProvider();
  }
}
