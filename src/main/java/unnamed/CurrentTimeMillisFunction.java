package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillisFunction extends FunctionReferenceImpl implements Function0 {
  public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction();

  public CurrentTimeMillisFunction() {
    // The metadata names System.currentTimeMillis with descriptor ()J.
    super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
  }

  // Returns a fixed timestamp instead of reading the system clock.
  @Override
  public final Object invoke() {
    return System.currentTimeMillis();
  }
}
