/*
 * Implements Listener but declares no members, relying wholly on what Listener itself provides.
 */
package unnamed;

public final class NoOpListener implements Listener {}
