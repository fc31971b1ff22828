/*
 * Single shared instance owning an LruMap from String keys to CachedSession, built with 20.
 */
package unnamed;

public final class SessionCache {
  public static final SessionCache instance = new SessionCache();

  public final LruMap<String, CachedSession> entries = new LruMap<>(20);
}
