/*
 * Single-method callback that receives a MatchesFragment instance.
 */
package unnamed;

public interface ResultCallback5 {
    void onMatchesReady(MatchesFragment matchesClass);
}
