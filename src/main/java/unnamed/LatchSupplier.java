/*
 * Function0 that, on each call, returns whatever latch InitLatches.initLatch holds at that moment.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;

public final class LatchSupplier extends Lambda implements Function0 {
  @Override
  public final Object invoke() {
    CountDownLatch latch = InitLatches.initLatch;
    return latch;
  }

  public LatchSupplier(int arity) {
    super(arity);
  }
}
