/*
 * Keeps a set of install-state listeners and ties a broadcast receiver to it. The receiver is
 * registered when the first listener arrives and unregistered when the last one leaves. Both
 * changes go through updateReceiver, which the synchronized register and unregister methods call
 * under this object's lock, so the set and the receiver field change together.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public abstract class ReceiverRegistry {
    /**
     * This is a HashSet, so adding the same listener twice keeps one entry, and a single
     * unregister removes it.
     */
    public final HashSet listeners = new HashSet();
    public final IntentFilter intentFilter;
    public final Logger4 logger;
    public final Context context;
    /**
     * Non-null exactly while registered with the context. It is cleared after unregistering, so a
     * later listener registers a fresh receiver.
     */
    public InstallReceiver receiver = null;

    public ReceiverRegistry(Logger4 logger, IntentFilter intentFilter, Context context) {
        this.logger = logger;
        this.intentFilter = intentFilter;
        // The application context is used when available, so the registration is not tied to the
        // lifetime of the passed-in context. The given context is the fallback when it is null.
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        this.context = app;
    }

    public final synchronized void registerListener(InstallStateListener listener) {
        this.logger.info("registerListener");
        this.listeners.add(listener);
        this.updateReceiver();
    }

    public final synchronized void unregisterListener(InstallStateListener listener) {
        this.logger.info("unregisterListener");
        if (listener == null) {
            throw new NullPointerException("Unregistered Play Core listener should not be null.");
        }
        this.listeners.remove(listener);
        this.updateReceiver();
    }

    public final void updateReceiver() {
        boolean isEmpty = this.listeners.isEmpty();
        HashSet set = this.listeners;
        Context context = this.context;
        // Example: registering A on an empty set creates and registers a receiver. Registering B
        // finds one and does nothing. Unregistering A keeps it. Unregistering B empties the set,
        // so the receiver is unregistered.
        if (!isEmpty && this.receiver == null) {
            InstallReceiver newReceiver = new InstallReceiver(this);
            this.receiver = newReceiver;
            int version = Build.VERSION.SDK_INT;
            IntentFilter intentFilter = this.intentFilter;
            // From API 33 registration goes through ReceiverCompat; older versions use the
            // two-argument registerReceiver.
            if (version >= 33) {
                ReceiverCompat.registerReceiver(context, newReceiver, intentFilter);
            } else {
                context.registerReceiver(newReceiver, intentFilter);
            }
        }
        if (set.isEmpty()) {
            InstallReceiver receiver = this.receiver;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                this.receiver = null;
            }
        }
    }
}
