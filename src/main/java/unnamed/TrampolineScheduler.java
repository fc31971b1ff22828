/*
 * Runs scheduled work on whichever thread asks for it. A TrampolineWorker queues each task as a
 * TimedRunnable in a priority queue. The first thread whose enqueue finds the worker idle drains
 * that queue. Tasks scheduled from inside a running task are therefore queued and run after it
 * returns, rather than nested. Delays are carried out by sleeping on the draining thread, and
 * disposing the worker stops the drain and drops whatever is queued.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the calling thread instead of handing it to another thread. Direct calls run the
 * task at once (a delayed one after sleeping for its delay) and return an empty disposable.
 */
public final class TrampolineScheduler extends Scheduler2 {
    public static final int INSTANCE;

    static {
        INSTANCE = 0;
        new TrampolineScheduler();
    }

    @Override
    public final Worker2 createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public final Disposable scheduleDirect(Runnable run) {
        CallKt.requireNonNull(run, "run is null");
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    /**
     * The calling thread blocks for the whole delay before the task runs. If interrupted, it
     * restores the interrupt flag, reports the error and skips the task. The empty disposable is
     * returned either way, since nothing is left to cancel.
     */
    @Override
    public final Disposable scheduleDirectDelayed(Runnable run, long delay, TimeUnit unit) {
        try {
            unit.sleep(delay);
            CallKt.requireNonNull(run, "run is null");
            run.run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            ErrorReporter.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Wraps a delayed task so that its wait happens when the drain reaches it. execTime is the
     * absolute wall-clock time in milliseconds that scheduleDelayed computed.
     */
    public static final class DelayedRunnable implements Runnable {
        public final Runnable delegate;
        public final TrampolineWorker worker;
        public final long execTime;

        public DelayedRunnable(Runnable delegate, TrampolineWorker worker, long execTime) {
            this.delegate = delegate;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public final void run() {
            if (worker.disposed) {
                return;
            }

            long delay = execTime;
            // current time in milliseconds
            long now = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);

            // Sleeps only while execTime is ahead of the current time, and the draining thread
            // blocks for that whole delay.
            if (delay > now) {
                try {
                    Thread.sleep(delay - now);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    ErrorReporter.onError(ex);
                    return;
                }
            }

            // Checked again because the worker can be disposed from another thread while this one
            // slept.
            if (!worker.disposed) {
                delegate.run();
            }
        }
    }

    /**
     * Queue entry that orders tasks by execTime, with sequence as tie-breaker, so entries due in
     * the same millisecond run in scheduling order. Entries (500, 3) and (500, 4) run 3 first, and
     * (400, 9) runs before both.
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final int sequence;
        public final long execTime;
        public final Runnable runnable;
        /**
         * Set by DisposeTask, possibly from another thread. The drain loop skips an entry with
         * this flag instead of running it.
         */
        public volatile boolean disposed;

        public TimedRunnable(Runnable run, Long time, int counter) {
            this.runnable = run;
            this.execTime = time;
            this.sequence = counter;
        }

        @Override
        public final int compareTo(TimedRunnable other) {
            int cmp = Long.compare(execTime, other.execTime);
            if (cmp == 0) {
                return Integer.compare(sequence, other.sequence);
            }
            return cmp;
        }
    }

    public static final class TrampolineWorker extends Worker2 {
        /**
         * wip counts enqueue calls the drain loop has not yet accounted for. The call that moves
         * it from 0 to 1 becomes the drainer; every other call only adds its entry.
         */
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();
        public final AtomicInteger wip = new AtomicInteger();
        /**
         * Hands out increasing sequence numbers that break ties between entries.
         */
        public final AtomicInteger counter = new AtomicInteger();
        public volatile boolean disposed;

        @Override
        public final void dispose() {
            disposed = true;
        }

        @Override
        public final Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            // The due time is now plus the delay in milliseconds. When drained, the
            // DelayedRunnable sleeps until then, and the draining thread does nothing else while
            // it waits.
            long execTime = TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            return enqueue(new DelayedRunnable(run, this, execTime), execTime);
        }

        @Override
        public final void schedule(Runnable run) {
            // Due now, so it sorts ahead of entries due later; the returned disposable is dropped.
            enqueue(run, TimeUnit.MILLISECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS));
        }

        public final Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timed = new TimedRunnable(run, execTime, counter.incrementAndGet());
            queue.add(timed);

            // Another call is already draining and will pick up this entry. The caller gets a
            // disposable that can still cancel it through DisposeTask.
            if (wip.getAndIncrement() != 0) {
                return new ScheduledDisposable(new DisposeTask(timed));
            }

            // missed holds the number of enqueue calls this drainer has accounted for. Example:
            // wip is 1 while draining, and a running task schedules another, making wip 2. The
            // next poll runs that task. The following empty poll subtracts 1 and leaves wip at 1,
            // so the loop polls again. The next empty poll brings wip to 0 and ends the drain
            // without losing the late entry.
            int missed = 1;
            while (!disposed) {
                TimedRunnable current = queue.poll();
                if (current == null) {
                    missed = wip.addAndGet(-missed);
                    if (missed == 0) {
                        return EmptyDisposable.INSTANCE;
                    }
                    continue;
                }
                if (!current.disposed) {
                    current.runnable.run();
                }
            }
            // Reached only after disposal: leftover entries are dropped without running.
            queue.clear();

            return EmptyDisposable.INSTANCE;
        }

        /**
         * Cancels one queued entry. The flag makes the drain loop skip it even if it has already
         * been polled, and the removal drops it from the queue otherwise.
         */
        public final class DisposeTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public DisposeTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public final void run() {
                TimedRunnable runnable = timedRunnable;
                runnable.disposed = true;
                queue.remove(runnable);
            }
        }
    }
}
