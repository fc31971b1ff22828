/*
 * Value wrapper around a long, whose equality, hash and text all come from that long. The static
 * helpers give the same equality and text for a raw long.
 */
package unnamed;

/**
 * Wraps a long that identifies a pointer.
 */
public final class PointerId {

  public final long value;

    public PointerId(long value) { this.value = value; }

  @Override
  public final String toString() {
        return toStringImpl(value);
    }

  public static final boolean equalsImpl(long a, long b) {
    return a == b;
  }

  public static String toStringImpl(long p) {
      // For example, 5 becomes "PointerId(value=5)".
      return "PointerId(value=" + p + ')';
    }

    @Override
    public final int hashCode() {
      return Long.hashCode(value);
    }

    @Override
    public final boolean equals(Object o) {
      if (o instanceof PointerId) {
        return this.value == ((PointerId) o).value;
      }
      return false;
    }
}
