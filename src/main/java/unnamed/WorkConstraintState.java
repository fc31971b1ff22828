/*
 * Abstract result with two nested cases: the singleton ConstraintsMet, and ConstraintsNotMet
 * carrying an int reason.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class WorkConstraintState {
  public static final class ConstraintsMet extends WorkConstraintState {
    @NotNull
    public static final ConstraintsMet INSTANCE;

    static {
      // One shared instance; ConstraintsMet has no equals override, so instances compare by
      // reference.
      INSTANCE = new ConstraintsMet();
    }
  }

  public static final class ConstraintsNotMet extends WorkConstraintState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
      this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
      // Equality rests on reason alone and matches hashCode, so two instances with reason 3 are
      // equal and both hash to 3.
      if(this == other) {
        return true;
      }

      if(!(other instanceof ConstraintsNotMet)) {
        return false;
      }

      if(this.reason != ((ConstraintsNotMet)other).reason) {
        return false;
      }

      return true;
    }

    @Override
    public final int hashCode() {
      return this.reason;
    }

    @NotNull
    @Override
    public final String toString() {
      return TextBuilders.finish(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')');
    }
  }
}
