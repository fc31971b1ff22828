package unnamed;

/**
 * Delivers a result to the callback registered for a request code, or stores it
 * when no callback is available.
 */
public final class CallbackDeliveryTask implements Runnable {
    public final ResultRegistryOwner.PendingStoreHolder owner;
    public final int requestCode;
    public final ResultContract.SynchronousResult result;

    public CallbackDeliveryTask(
            ResultRegistryOwner.PendingStoreHolder owner,
            int requestCode,
            ResultContract.SynchronousResult result) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public void run() {
        final Object output = result.value;
        ActivityResultRegistry registry = owner;
        // If no key is registered for the request code, nothing is delivered or stored, and the
        // result is dropped.
        String key = (String) registry.keysByRequestCode.get(requestCode);
        if (key != null) {
            ActivityResultRegistry.PendingEntry entry = (ActivityResultRegistry.PendingEntry) registry.entries.get(key);
            if (entry != null) {
                ResultCallback callback = entry.callback;

                if (callback != null) {
                    // The callback fires only if the key was still awaiting delivery. Removing the
                    // key makes a second delivery impossible. With a callback present, nothing is
                    // stored either way.
                    if (registry.keysToDeliver.remove(key)) {
                        callback.deliver(output);
                    }
                    return;
                }
            }
            // Remove any pending entry for this key
            registry.unclaimedKeys.remove(key);
            // And stash the current result, since we didn't have a callback to deliver to
            registry.results.put(key, output);
        }
    }
}
