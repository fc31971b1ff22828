/*
 * Creates daemon threads for an executor, naming each one from a fixed base name. With mode 1,
 * which the only constructor sets, every thread gets the bare name and the counter is never read.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
  public final AtomicInteger counter;
  public final String name;
  public final int mode;

  public NamedThreadFactory(String name, AtomicInteger counter) {
    this.mode = 1;
    this.name = name;
    this.counter = counter;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    int currentMode = this.mode;
    String baseName = this.name;
    String threadName;
    // Any other mode appends "-" and the next counter value, for example "worker-3" after two
    // earlier threads.
    if(currentMode != 1) {
      StringBuilder builder = new StringBuilder();
      builder.append(baseName);
      builder.append("-");
      builder.append(this.counter.incrementAndGet());
      threadName = builder.toString();
    } else {
      threadName = baseName;
    }

    Thread thread = new Thread(runnable, threadName);
    // Daemon threads do not keep the JVM running once the other threads have finished.
    thread.setDaemon(true);
    return thread;
  }
}
