/*
 * A result supplier whose get always throws UnavailableException with the stored message.
 */
package unnamed;

public final class ThrowingResult implements ResultSupplier2<Object> {
  public final String message;

  public ThrowingResult(final String message) {
    this.message = message;
  }

  @Override
  public final Object get() {
    throw new UnavailableException(message);
  }
}
