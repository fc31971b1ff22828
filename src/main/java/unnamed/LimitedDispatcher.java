/*
 * Caps how many tasks run at once on an underlying dispatcher. dispatch and dispatchYield queue
 * each task, and a Worker2 is sent to the underlying dispatcher only when a slot below parallelism
 * can be taken. Each worker drains the queue task after task and gives its slot back once it finds
 * the queue empty. The runningWorkers counter, changed under lock, is the state shared by callers
 * and workers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class LimitedDispatcher extends CoroutineContextHolder implements Delay {
  public final Delay delegate;

  @NotNull public final CoroutineContextHolder dispatcher;

  @NotNull public final LockFreeTaskQueue<Runnable> queue;

  public final int parallelism;

  @NotNull public final Object lock;

  public static final AtomicIntegerFieldUpdater RUNNING_WORKERS_UPDATER;
  private volatile int runningWorkers$volatile;

  @Override
  public final void scheduleResumeAfterDelay(long j, @NotNull CancellableContinuationImpl cancellableContinuationImpl) {
    this.delegate.scheduleResumeAfterDelay(j, cancellableContinuationImpl);
  }

  @Override
  public final void dispatch(@NotNull CoroutineContext coroutineContext, @NotNull Runnable runnable) {
    this.queue.addLast(runnable);
    // The unlocked read is a fast path, and tryAcquireWorker repeats the check under lock. When
    // every slot is taken, the task stays queued for a running worker to pick up.
    if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism || !tryAcquireWorker()) {
      return;
    }
    // The new worker starts with the head of the queue, which need not be the task just added. A
    // null result means another worker already took it and this slot was released.
    Runnable nextTask = nextTask();
    if (nextTask != null) {
      Worker2 worker2 = new Worker2(nextTask);
      this.dispatcher.dispatch(this, worker2);
    }
  }

  @Override
  public final void dispatchYield(@NotNull CoroutineContext coroutineContext, @NotNull Runnable runnable) {
    this.queue.addLast(runnable);
    if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism || !tryAcquireWorker()) {
      return;
    }
    Runnable nextTask = nextTask();
    if (nextTask != null) {
      Worker2 worker2 = new Worker2(nextTask);
      this.dispatcher.dispatchYield(this, worker2);
    }
  }

  /**
   * On an empty poll, the slot is released under lock and the queue size is checked again. If a
   * task arrived in that gap, the slot is taken back and the loop polls again.
   */
  public final Runnable nextTask() {
    while (true) {
      Runnable runnable = this.queue.removeFirstOrNull();
      if (runnable != null) {
        return runnable;
      }
      synchronized (this.lock) {
        RUNNING_WORKERS_UPDATER.decrementAndGet(this);
        if (this.queue.getSize() == 0) {
          return null;
        }
        RUNNING_WORKERS_UPDATER.incrementAndGet(this);
      }
    }
  }

  /**
   * The check and the increment share one lock, so two callers cannot both take the last slot.
   * With parallelism 2 and one running worker, the first caller raises the count to 2 and the
   * second gets false.
   */
  public final boolean tryAcquireWorker() {
    synchronized (this.lock) {
      if (RUNNING_WORKERS_UPDATER.get(this) >= this.parallelism) {
        return false;
      }
      RUNNING_WORKERS_UPDATER.incrementAndGet(this);
      return true;
    }
  }

  @Override
  @NotNull
  public final DisposableHandle invokeOnTimeout(long j, @NotNull Runnable runnable, @NotNull CoroutineContext coroutineContext) {
    return this.delegate.invokeOnTimeout(j, runnable, coroutineContext);
  }

  public final class Worker2 implements Runnable {
    @NotNull public Runnable task;

    public Worker2(Runnable runnable) {
      this.task = runnable;
    }

    @Override
    public final void run() {
      int i = 0;
      while (true) {
        // Catching every Throwable keeps one failing task from ending the loop. The count is only
        // lowered in nextTask, so an escaped exception would leave a slot counted with no worker
        // running.
        try {
          this.task.run();
        } catch (Throwable th) {
          CoroutineExceptions.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
        }
        LimitedDispatcher limitedDispatcher = LimitedDispatcher.this;
        Runnable nextTask = limitedDispatcher.nextTask();
        if (nextTask == null) {
          return;
        }
        this.task = nextTask;
        i++;
        // After 16 tasks in a row, give the underlying dispatcher a chance to run other work
        if (i >= 16) {
          CoroutineContextHolder coroutineContextHolder = limitedDispatcher.dispatcher;
          if (coroutineContextHolder.isDispatchNeeded()) {
            // The worker re-queues itself while still holding its slot, with task already set to
            // the next runnable. The count stays unchanged, and i restarts at 0 because it is
            // local to run.
            coroutineContextHolder.dispatch(limitedDispatcher, this);
            return;
          }
        }
      }
    }
  }

  static {
    // The updater binds to the field by name, so renaming runningWorkers$volatile makes class
    // initialization fail.
    RUNNING_WORKERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
  }

  public LimitedDispatcher(@NotNull CoroutineContextHolder coroutineContextHolder, int i) {
    Delay delay;
    this.dispatcher = coroutineContextHolder;
    this.parallelism = i;
    if (coroutineContextHolder instanceof Delay) {
      delay = (Delay) coroutineContextHolder;
    } else {
      delay = null;
    }
    // Delay calls go to the underlying dispatcher when it implements Delay, and otherwise to
    // DefaultDelay.INSTANCE.
    this.delegate = delay == null ? DefaultDelay.INSTANCE : delay;
    this.queue = new LockFreeTaskQueue<>();
    this.lock = new Object();
  }
}
