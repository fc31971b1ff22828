/*
 * Single-method interface that receives a FootballTeamH5PageFragment via setListener.
 */
package unnamed;

public interface InsetsListener {
    void setListener(FootballTeamH5PageFragment sportCallback);
}
