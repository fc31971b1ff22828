/*
 * A CollectionUtils subclass whose getTraceName returns a fixed Firebase Performance trace name.
 */
package unnamed;

public final class TraceEventCounter extends CollectionUtils {

    public static TraceEventCounter instance;

    public TraceEventCounter() {
        super(0);
    }

    @Override
    public final String getTraceName() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }
}
