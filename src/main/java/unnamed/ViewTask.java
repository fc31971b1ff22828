/*
 * Runnable that hands a UserPropertyEvent to the owner's AdUtils2 on whichever thread runs it.
 * Kind 0 initializes the helper and handles the event. Any other kind logs a start, flushes
 * pending work and checks the event name. When batch processing is enabled, it then calls
 * processNext repeatedly up to a flag-set limit and may drain the queue.
 */
package unnamed;

public final class ViewTask implements Runnable {
    public final int kind;
    public final AdHost owner;
    public final UserPropertyEvent request;
    public ViewTask(AdHost owner, UserPropertyEvent request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }
    @Override
    public final void run() {
        UserPropertyEvent request = this.request;
        AdHost owner = this.owner;
        switch (kind) {
            case 0: {
                AdUtils2 adUtils = owner.adUtils;
                adUtils.ensureInitialized();
                adUtils.handleUserProperty(request);
                break;
            }
            default: {
                owner.adUtils.ensureInitialized();
                AdUtils2 adUtils = owner.adUtils;
                adUtils.getLogger().logStart();
                adUtils.flushPending();
                Preconditions.checkNotNull(request);
                String name = request.name;
                Preconditions.checkNotEmpty(name);
                // The whole batch step is skipped unless batch processing is enabled.
                if (adUtils.getFlags().isEnabled(null, ExperimentFlags.ENABLE_BATCH_PROCESSING)) {
                    if (adUtils.getFlags().isEnabled(null, ExperimentFlags.USE_CUTOFF)) {
                        ((ConfigProvider) adUtils.getClock()).getClass();
                        int maxIterations = adUtils.getFlags().getInt(null, ExperimentFlags.MAX_ITERATIONS);
                        adUtils.getFlags();
                        // The cutoff is the current time minus the CUTOFF_TIMESTAMP flag; for
                        // example, a flag of 60000 at time 1000000 gives 940000.
                        long cutoff = System.currentTimeMillis() - ExperimentFlags.CUTOFF_TIMESTAMP.get(null).longValue();
                        int i = 0;
                        // Stops at the first false from processNext or after maxIterations
                        // successful calls; a limit of 0 or less makes no call.
                        while (i < maxIterations && adUtils.processNext(null, cutoff)) {
                            i++;
                        }
                    } else {
                        adUtils.getFlags();
                        // Without the cutoff flag, processing is scoped to the event name with a
                        // cutoff of 0 and limited by DEFAULT_ITERATIONS.
                        long i = ExperimentFlags.DEFAULT_ITERATIONS.get(null).intValue(), j = 0;
                        while (j < i && adUtils.processNext(name, 0)) {
                            j++;
                        }
                    }
                    // The queue is drained after either loop only when FLUSH_ON_FINISH is set.
                    if (adUtils.getFlags().isEnabled(null, ExperimentFlags.FLUSH_ON_FINISH)) {
                        adUtils.drainQueue();
                    }
                }
                break;
            }
        }
    }
}
