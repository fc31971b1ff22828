/*
 * Deprecated callback with start and stop notification methods and no return values.
 */
package unnamed;

@Deprecated
public interface LegacyCallback {

    void onStart();

    void onStop();
}
