package unnamed;

import com.opera.android.apexfootball.scores.FootballScoresFragment;

/**
 * Single-method contract taking a FootballScoresFragment to bind scores into.
 */
public interface ScoresView {
    void bindScores(FootballScoresFragment fragment);
}
