/*
 * A Runnable that reads one setting for the host app's id into a shared AtomicReference and then
 * wakes a thread waiting on that reference. Kind 0 reads PRIMARY_KEY through readSetting, and any
 * other kind reads SECONDARY_KEY through readCachedSetting. Both paths notify in finally, so a
 * waiter wakes even when the read throws, and the reference then keeps its previous value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultWriter implements Runnable {
    public final int kind;
    public final AtomicReference result;
    public final ServiceHost source;

    public ResultWriter(ServiceHost serviceHost, AtomicReference atomicReference, int i) {
        this.kind = i;
        this.result = atomicReference;
        this.source = serviceHost;
    }

    private final void fetchValue() {
        // notify must be called while holding this object's monitor, or it throws
        // IllegalMonitorStateException, so the read and the notify both sit inside this block.
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                SettingsStore store = this.source.getSettings();
                String appId = this.source.getAppInfo().getAppId();
                atomicReference.set(store.readSetting(appId, ConfigKeys.PRIMARY_KEY));
            } finally {
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                fetchValue();
                break;
            default:
                synchronized (this.result) {
                    try {
                        this.result.set(this.source.getSettings().readCachedSetting(this.source.getAppInfo().getAppId(), ConfigKeys.SECONDARY_KEY));
                    } finally {
                        this.result.notify();
                    }
                }
                break;
        }
    }
}
