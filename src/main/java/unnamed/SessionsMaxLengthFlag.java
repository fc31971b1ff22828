/*
 * Singleton flag definition that pairs the remote key sessions_max_length_minutes with the
 * Firebase Performance flag name for maximum session duration. It is built with the superclass
 * argument 0.
 */
package unnamed;

public final class SessionsMaxLengthFlag extends CollectionUtils {
    @Override
    public final String getRemoteKey() {
        return "sessions_max_length_minutes";
    }

    @Override
    public final String getFlagName() {
        return "com.google.firebase.perf.SessionsMaxDurationMinutes";
    }

    public static SessionsMaxLengthFlag INSTANCE = new SessionsMaxLengthFlag();

    public SessionsMaxLengthFlag() {
        super(0);
    }
}
