/*
 * Keeps the monitor it was made for and builds a fresh SignalStrengthListener in create(). The
 * listener is made without the monitor, which stays only as a field.
 */
package unnamed;

import androidx.annotation.NonNull;

/** The signal-strength listener of a NetworkStateMonitor, built on first use. */
public final class SignalListenerHolder extends LazyValue<NetworkStateMonitor.SignalStrengthListener> {
    @NonNull
    public final NetworkStateMonitor monitor;

    public SignalListenerHolder(@NonNull NetworkStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    protected NetworkStateMonitor.SignalStrengthListener create() {
        return new NetworkStateMonitor.SignalStrengthListener();
    }
}
