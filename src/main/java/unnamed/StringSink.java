/*
 * Callback whose onResult casts the result to String, so a non-String result throws
 * ClassCastException.
 */
package unnamed;

public final class StringSink implements Callback {

    public StringSink() {
    }

    @Override
    public final void onResult(Object obj) {
        String it = (String) obj;
        int state = AdLoadCallbacks.state;
    }
}
