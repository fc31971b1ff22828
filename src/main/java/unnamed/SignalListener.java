/*
 * Callback interface through which a Signal is handed to a listener.
 */
package unnamed;

public interface SignalListener {
    void onSignal(Signal signal);
}
