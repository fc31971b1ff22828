/*
 * Interface with two lifecycle hooks, destroy and release.
 */
package unnamed;

public interface Releasable {
  void destroy();

  void release();
}
