/*
 * A single-method callback that is handed a NativeMatchDetailsFragment.
 */
package unnamed;

import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment;

public interface MatchDetailsCallback {
    void onMatchDetailsShown(NativeMatchDetailsFragment fragment);
}
