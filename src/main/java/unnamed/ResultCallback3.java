/*
 * Receives a CallbackResult through its single onResult method.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(CallbackResult result);
}
