/*
 * Ties one result key to a lifecycle. On start it registers the observer and restorer under the
 * key and delivers any result that arrived while none was registered; on stop it unregisters them,
 * and on destroy it asks the store to drop the key.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class RegistryLifecycleObserver implements LifecycleEventObserver {

    public final PendingRequestStore registry;
    public final String key;
    public final ObserverHolder observer;
    public final RestorerHolder restorer;

    public RegistryLifecycleObserver(PendingRequestStore registry, String key, ObserverHolder observer, RestorerHolder restorer) {
        this.registry = registry;
        this.key = key;
        this.observer = observer;
        this.restorer = restorer;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        final boolean started = Lifecycle.Event.ON_START.equals(event);
        final String key = this.key;
        final PendingRequestStore registry = this.registry;
        if (started) {
            registry.pendingEntries.put(key, new PendingRequestStore.PendingEntry<>(this.restorer, this.observer));
            final HashMap pendingResults = registry.pendingResults;
            // containsKey is used rather than a null check, so a stored null result is still
            // delivered; it is removed before delivery so it goes out only once.
            if (pendingResults.containsKey(key)) {
                final Object pendingResult = pendingResults.get(key);
                pendingResults.remove(key);
                this.observer.deliver(pendingResult);
            }

            final Bundle savedState = registry.savedState;
            // A result saved in the Bundle is turned into a value by restorer from its resultCode
            // and data, then removed so a later start does not deliver it again.
            final ActivityResult activityResult = (ActivityResult) savedState.getParcelable(key);
            if (activityResult != null) {
                savedState.remove(key);
                this.observer.deliver(this.restorer.restore(activityResult.resultCode, activityResult.data));
            }

        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            // Between stop and the next start no entry exists under the key.
            registry.pendingEntries.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            registry.removeEntry(key);
        }
    }
}
