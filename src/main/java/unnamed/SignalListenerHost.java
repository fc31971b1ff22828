package unnamed;

/** An object that owns a signal-strength listener (NetworkStateMonitor, through its SignalListenerHolder). */
public interface SignalListenerHost {
}
