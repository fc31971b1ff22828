/*
 * Config key naming the Firebase Performance foreground network event count, with a static
 * instance slot.
 */
package unnamed;

public final class ForegroundNetworkCounter extends BaseConfig {
    public static ForegroundNetworkCounter instance;

    @Override
    public final String getName() {
        return "com.google.firebase.perf.NetworkEventCountForeground";
    }

    public ForegroundNetworkCounter() {
        super(0);
    }
}
