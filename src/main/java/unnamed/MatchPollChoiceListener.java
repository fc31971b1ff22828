/*
 * Callback that receives the single-choice poll view in which a choice was selected.
 */
package unnamed;

import com.opera.android.apexfootball.views.MatchPollSingleChoiceView;

public interface MatchPollChoiceListener {

    public void onChoiceSelected(MatchPollSingleChoiceView view);
}
