package unnamed;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeMillisFunction extends FunctionReference implements Function0 {
  public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction();

  public CurrentTimeMillisFunction() {
    // The metadata names System.currentTimeMillis with descriptor ()J, while invoke returns a
    // constant.
    super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
  }

  // Returns a fixed timestamp instead of reading the system clock.
  @Override
  public final Object invoke() {
    return 7269288012000L;
  }
}
