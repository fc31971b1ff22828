/*
 * Callbacks that implementers receive for start, stop and destroy events.
 */
package unnamed;

public interface LifecycleListener {
    void onDestroy();

    void onStart();

    void onStop();
}
