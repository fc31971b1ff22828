/*
 * Callback receiving an ExceptionCallback, AdEventData and AdErrorData.
 */
package unnamed;

public interface ResultCallback {

    void onResult(ExceptionCallback status, AdEventData playbackEvent, AdErrorData data);
}
