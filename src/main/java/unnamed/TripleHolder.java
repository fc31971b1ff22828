/*
 * Immutable holder for an app instance, a provider and a session source, all set once in the
 * constructor. The session is accepted as SessionImpl but stored as SessionSource.
 */
package unnamed;

public final class TripleHolder {
    public final AppInstance first;
    public final Provider2 second;
    public final SessionSource third;

    public TripleHolder(AppInstance params, Provider2 logger, SessionImpl session) {
        first = params;
        second = logger;
        third = session;
    }
}
