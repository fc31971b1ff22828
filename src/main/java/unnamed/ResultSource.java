/*
 * Exposes a single operation, createSession, which returns a Session.
 */
package unnamed;

public interface ResultSource<T> {
    Session createSession();
}
