package unnamed;

import androidx.annotation.NonNull;

/**
 * One ad load of a provider, run by the provider's request queue: started with a listener that
 * hears once whether it completed or failed.
 */
public interface QueuedAdLoad {
    void start(@NonNull Listener listener);

    interface Listener {
        void onComplete(@NonNull QueuedAdLoad task);

        /** ruleFiltered: the load failed because the ad it got broke a display rule. */
        void onFailed(@NonNull QueuedAdLoad task, boolean ruleFiltered);
    }
}
