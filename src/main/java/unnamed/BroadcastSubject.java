/*
 * A subject that stores the latest value and replays it to each new observer before forwarding
 * later values and, finally, a completion or error. Subscribers live in a copy-on-write array
 * swapped with compareAndSet, and the TERMINATED_SUBSCRIBERS instance marks that no more observers
 * may join. A read/write lock keeps version and latestValue consistent, so a subscriber's snapshot
 * has a matching version. Each emission carries that version, letting a subscription skip the
 * value it already replayed. While its replayed value is being delivered, a subscription queues
 * concurrent emissions and drains them afterwards, then switches to a lock-free fast path.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Subject that keeps the most recent event and emits it, followed by every later event,
 * to each subscribed observer.
 *
 * @param <T> the value type consumed and emitted by this subject
 */
public final class BroadcastSubject<T> extends Subject<T> {

    /** The default empty array for no observers. */
    @SuppressWarnings("rawtypes")
    public static final BroadcastSubject.BroadcastSubscription[] EMPTY_SUBSCRIBERS = new BroadcastSubject.BroadcastSubscription[0];
    /** Indicates no more subscriptions or events are accepted if reachable. */
    @SuppressWarnings("rawtypes")
    public static final BroadcastSubject.BroadcastSubscription[] TERMINATED_SUBSCRIBERS = new BroadcastSubject.BroadcastSubscription[0];

    public static final Object[] NO_OBJECTS = null;

    /**
     * Contains the current subscribers.
     */
    public final AtomicReference<BroadcastSubject.BroadcastSubscription<T>[]> subscribers;

    /** Contains the current latest value. */
    public final AtomicReference<Object> latestValue;

    /**
     * Contains a reference to the error indicating the subject has terminated or
     * the TERMINATED constant to indicate the BroadcastSubject has terminated via onComplete.
     */
    public final AtomicReference<Throwable> terminalError;

    /**
     * The index of the current version. Each event increments this value.
     */
    public long version;

    public final Lock readLock;

    public final Lock writeLock;

    @SuppressWarnings("unchecked")
    public BroadcastSubject() {
        final ReadWriteLock lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();

        this.subscribers = new AtomicReference<BroadcastSubject.BroadcastSubscription<T>[]>(EMPTY_SUBSCRIBERS);
        this.latestValue = new AtomicReference<>();
        this.terminalError = new AtomicReference<>();
    }

    @Override
    public void onComplete() {
        // Only the first terminal call proceeds; a later onComplete is ignored.
        if (terminalError.compareAndSet(null, CompletionSentinel.TERMINATED)) {
            final NotificationLite latest = NotificationLite.COMPLETE;

            // Swapping in the terminated marker blocks new subscribers; subscribeActual then calls
            // onComplete itself from terminalError.
            BroadcastSubscription<T>[] array = subscribers.getAndSet(TERMINATED_SUBSCRIBERS);
            if (array != TERMINATED_SUBSCRIBERS) {
                final Lock writeLock = this.writeLock;
                writeLock.lock();
                version++;
                latestValue.lazySet(latest);
                writeLock.unlock();
            }

            // Each subscription gets COMPLETE through emitNext. One whose index already equals
            // version skips it, having replayed it as its latest value.
            for (BroadcastSubscription<T> sub : array) {
                sub.emitNext(version, latest);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (terminalError.get() != null) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Values arriving after termination are dropped.
        if (terminalError.get() != null) {
            return;
        }

        final Lock writeLock = this.writeLock;
        // Bumping version and storing the value under one write lock gives a subscribing thread a
        // matching pair. For example, version goes from 4 to 5 with t stored. A subscriber that
        // snapshots afterwards gets index 5 and t, and its emitNext(5, t) returns early, so t is
        // not delivered twice.
        writeLock.lock();
        version++;
        latestValue.lazySet(t);
        writeLock.unlock();

        // Observers added after this snapshot miss this loop but have already read t as the latest
        // value.
        for (BroadcastSubscription<T> sub : subscribers.get()) {
            sub.emitNext(version, t);
        }
    }

    @Override
    public void subscribeActual(final Observer2<? super T> observer) {
        BroadcastSubscription<T> subscription = new BroadcastSubscription<>(observer, this);
        // onSubscribe runs before the observer is added, so it can dispose immediately.
        observer.onSubscribe(subscription);

        while (true) {
            BroadcastSubscription<T>[] a = subscribers.get();
            if (a == TERMINATED_SUBSCRIBERS) {
                break;
            }

            int n = a.length;

            // Copies the array with one extra slot. If another thread changed the array meanwhile,
            // compareAndSet fails and the loop retries from a fresh read.
            @SuppressWarnings("unchecked") BroadcastSubject.BroadcastSubscription<T>[] b = new BroadcastSubject.BroadcastSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = subscription;

            if (subscribers.compareAndSet(a, b)) {
                // Remove it again if it was disposed in the meantime
                if (subscription.disposed) {
                    // A dispose during onSubscribe or racing with the add may have run remove
                    // before the add took effect, so remove is called again.
                    remove(subscription);
                    return;
                }
                if (subscription.disposed) {
                    return;
                }

                Object latest = null;
                // Shares the subscription's monitor with emitNext. Until started is set, emitNext
                // cannot tell whether to queue or deliver.
                synchronized (subscription) {
                    // started is already true if an emission reached this subscription first; then
                    // no replay is done.
                    if (subscription.disposed || subscription.started) {
                        return;
                    }

                    BroadcastSubject<T> s = subscription.parent;

                    Lock lock = s.readLock;
                    lock.lock();
                    // Recording the snapshot version makes a concurrent emitNext of this same
                    // value return without delivering it.
                    subscription.index = s.version;
                    latest = s.latestValue.get();
                    lock.unlock();

                    // Queueing is needed only when there is a value to replay; with none,
                    // emissions are delivered directly.
                    subscription.queueing = latest != null;
                    subscription.started = true;
                }

                // test returns false only for an ordinary value, so queued emissions are drained
                // only after a normal replay. A replayed terminal notification ends delivery.
                if (latest != null && !subscription.test(latest)) {
                    subscription.drain();
                }
                return;
            }
        }

        // Reached only after the subscriber array was found terminated, so the observer gets the
        // stored terminal signal directly.
        Throwable ex = terminalError.get();
        if (ex == CompletionSentinel.TERMINATED) {
            observer.onComplete();
        } else {
            observer.onError(ex);
        }
    }

    public void remove(BroadcastSubscription<T> subscription) {
        for (; ; ) {
            BroadcastSubscription<T>[] a = subscribers.get();

            int n = a.length;
            // An empty array, including the terminated marker, has nothing to remove.
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == subscription) {
                    j = i;
                    break;
                }
            }

            // A subscription not in the array is ignored, so a second dispose does no harm.
            if (j < 0) {
                return;
            }

            BroadcastSubject.BroadcastSubscription<T>[] b;

            if (n == 1) {
                // Removing the last subscriber reuses the shared empty array instead of allocating
                // one.
                b = EMPTY_SUBSCRIBERS;
            } else {
                b = new BroadcastSubject.BroadcastSubscription[n - 1];

                // Copies around index j. With n = 3 and j = 1, a[0] goes to b[0] and a[2] to b[1].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            // Another thread changed the array, so the search repeats on the new one.
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onError(final Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");

        // Same order as onComplete, but the stored and emitted value wraps the throwable in an
        // ErrorNotification.
        if (terminalError.compareAndSet(null, t)) {
            final NotificationLite.ErrorNotification latest = new NotificationLite.ErrorNotification(t);

            BroadcastSubscription<T>[] array = subscribers.getAndSet(TERMINATED_SUBSCRIBERS);
            if (array != TERMINATED_SUBSCRIBERS) {
                final Lock writeLock = this.writeLock;
                writeLock.lock();
                version++;
                latestValue.lazySet(latest);
                writeLock.unlock();
            }

            for (BroadcastSubject.BroadcastSubscription<T> sub : array) {
                sub.emitNext(version, latest);
            }
        } else if (terminalError.get() != null){
            // An error arriving after any terminal signal, including onComplete, goes to
            // ErrorReporter instead of the observers.
            ErrorReporter.onError(t);
        }
    }

    /**
     * Per-observer state. It delivers values to downstream, queues them while the replay is
     * pending, and tells emissions apart by version.
     */
    public static final class BroadcastSubscription<T> implements Disposable, NotificationPredicate {

        /**
         * The observer receiving the events.
         */
        public final Observer2<? super T> downstream;

        /**
         * The subject state.
         */
        public final BroadcastSubject<T> parent;

        /**
         * The indicator that the subscription is cancelled.
         */
        public volatile boolean disposed;

        /**
         * Optimization hint indicating that fast path emissions via
         * {@link #emitNext(long, Object)} may be delivered safely.
         */
        public boolean fastPath;

        /**
         * started is set by whichever comes first, the replay snapshot or a direct emission.
         * queueing stays true until the replayed value and every queued value are delivered.
         */
        public boolean started;
        public boolean queueing;

        /**
         * Number of values held per queue chunk.
         */
        private static final int BUFFER_STEP = 4;
        /**
         * Values queued while an emission is in progress.
         */
        public NodeChunk<Object> queue;
        /**
         * Version of the value taken as the replay snapshot; an emission with this version is
         * skipped.
         */
        public long index;

        public BroadcastSubscription(final Observer2<? super T> downstream, final BroadcastSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // The flag check keeps repeated dispose calls from searching the array again.
            if (!disposed) {
                disposed = true;
                parent.remove(this);
            }
        }

        public void drain() {
            NEXT_SRC:
            while (!disposed) {
                NodeChunk<Object> q;

                // The whole queue is taken and cleared under the lock, then delivered outside it,
                // so emitNext can keep appending to a fresh queue. Setting queueing false in the
                // same locked check as the empty queue means no emission slips in unqueued.
                synchronized (this) {
                    q = queue;
                    if (q == null) {
                        queueing = false;
                        return;
                    }
                    queue = null;
                }

                // Slot BUFFER_STEP of each array holds the next array, or null at the end of the
                // chain.
                for (Object[] array = q.head; array != null; array = (Object[]) array[BUFFER_STEP]) {
                    for (int i = 0; i < BUFFER_STEP; i++) {
                        // An empty slot marks the end of the queued values
                        Object o = array[i];
                        if (o == null) {
                            break;
                        }
                        // A terminal notification or disposal stops delivery of this chain, and
                        // the outer loop checks disposed again.
                        if (test(o)) {
                            continue NEXT_SRC;
                        }
                    }
                }
            }
        }

        /**
         * Performs emission of the value if possible or goes through a slow-path
         * if concurrent emission is happening.
         *
         * @param version the version index at which the value is scheduled
         * @param value   the value to emit
         */
        public void emitNext(long version, Object value) {
            if (disposed) {
                return;
            }
            if (!fastPath) {
                synchronized (this) {
                    if (disposed) {
                        return;
                    }
                    // Skips the value this subscription already received as its replayed latest
                    // value.
                    if (index == version) {
                        return;
                    }
                    if (queueing) {
                        NodeChunk<Object> q = this.queue;
                        if (q == null) {
                            q = new NodeChunk<>();
                            queue = q;
                        }
                        // When the tail array is full (offset 4), a new array of five slots is
                        // linked from slot 4 of the old tail. The fifth queued value then lands at
                        // index 0 of the new array.
                        int s = q.offset;
                        if (s == BUFFER_STEP) {
                            Object[] n = new Object[BUFFER_STEP + 1];
                            q.tail[BUFFER_STEP] = n;
                            q.tail = n;
                            s = 0;
                        }
                        q.tail[s] = value;
                        q.offset = s + 1;
                        return;
                    }
                    started = true;
                }
                // After one emission passes the checks, later calls skip the monitor entirely.
                fastPath = true;
            }

            test(value);
        }

        @Override
        public boolean test(Object o) {
            // Returns true for a terminal notification or a disposed subscription, telling drain
            // to stop. It returns false after an ordinary onNext.
            if (!disposed) {
                Observer2<? super T> a = downstream;
                if (o == NotificationLite.COMPLETE) {
                    a.onComplete();
                } else if (o instanceof NotificationLite.ErrorNotification) {
                    a.onError(((NotificationLite.ErrorNotification) o).error);
                } else {
                    @SuppressWarnings("unchecked") T v = (T) o;
                    a.onNext(v);
                    return false;
                }
            }
            return true;
        }
    }
}
