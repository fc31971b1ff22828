/*
 * Runnable that tells every listener registered with a Dispatcher2 that a work id has executed;
 * the flag is always false from its one constructor.
 */
package unnamed;

import java.util.Iterator;

public final class ListenerNotifier implements Runnable {
    public final WorkGenerationalId workId;
    public final boolean flag;
    public final Dispatcher2 dispatcher;

    @Override
    public final void run() {
        Dispatcher2 dispatcher2 = this.dispatcher;
        // Listeners are called while the dispatcher's lock is held, so code using that lock can't
        // change the set mid-iteration.
        synchronized (dispatcher2.lock) {
            Iterator it = dispatcher2.listeners.iterator();
            while (it.hasNext()) {
                ((Listener2) it.next()).onExecuted(this.workId, this.flag);
            }
        }
    }

    public ListenerNotifier(Dispatcher2 dispatcher2, WorkGenerationalId workGenerationalId) {
        this.dispatcher = dispatcher2;
        this.workId = workGenerationalId;
        this.flag = false;
    }
}
