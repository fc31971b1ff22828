/*
 * Callback invoked with the non-null RewardItem that the user earned.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(@NonNull RewardItem reward);
}
