package unnamed;

import androidx.annotation.NonNull;

/**
 * A task chosen by kind that hands a value on as an event. Kind 14: a finished load's
 * {@link LoadResult} is posted on the {@link EventBus}, so its subscribers hear of it.
 */
public final class EventTask implements Runnable {
    @NonNull
    public final Object value;
    public final int kind;

    public EventTask(@NonNull Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                EventBus.post(value);
                break;
            default:
                throw new IllegalStateException("EventTask kind " + kind);
        }
    }
}
