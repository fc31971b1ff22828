/*
 * Holds one value per thread, keyed by thread id in a ThreadSlots snapshot inside an
 * AtomicReference. get reads the current snapshot without locking; set holds the lock and either
 * overwrites an existing slot in place or stores the result of plus for a thread not yet present.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * 元素可读取，同步修改
 */
public final class ThreadLocalHolder<T> {
    @NotNull
    public final AtomicReference<ThreadSlots> slots = new AtomicReference<>(ThreadSlotDefaults.EMPTY);
    @NotNull
    public final Object lock = new Object();

    public final T get() {
        ThreadSlots slots = this.slots.get();
        int index = slots.indexOf(Thread.currentThread().getId());
        // A thread with no slot gets null.
        return index >= 0 ? (T) slots.values[index] : null;
    }

    public final void set(T t) {
        long id = Thread.currentThread().getId();
        synchronized (lock) {
            ThreadSlots slots = this.slots.get();
            int index = slots.indexOf(id);
            if (index >= 0) {
                slots.values[index] = t;
            } else {
                this.slots.set(slots.plus(id, t));
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
