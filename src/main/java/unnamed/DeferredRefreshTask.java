/*
 * Runnable that later calls host.refresh with the stored full flag and false.
 */
package unnamed;

public final class DeferredRefreshTask implements Runnable {
        public final RefreshHost host;
        public final boolean full;

        public DeferredRefreshTask(RefreshHost host, boolean full) {
            this.host = host;
            this.full = full;
        }

        @Override
        public void run() {
            host.refresh(full, false);
        }
    }
