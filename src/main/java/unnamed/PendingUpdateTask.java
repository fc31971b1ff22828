/*
 * A Runnable that builds an UpdateRequest from its owner's config, binds it to the config's
 * dispatcher and queues it. It starts dispatching only when the dispatcher has no active request;
 * otherwise the new request just waits in the pending queue.
 */
package unnamed;

public final class PendingUpdateTask implements Runnable {
    public final UpdateController owner;

    public PendingUpdateTask(UpdateController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RequestConfig config = this.owner.config;

        RequestBase request = new UpdateRequest(config);
        Dispatcher dispatcher = config.dispatcher;

        request.dispatcher = dispatcher;
        dispatcher.pending.add(request);

        if (dispatcher.active == null) {
            dispatcher.dispatchNext();
        }
    }
}
