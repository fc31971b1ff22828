/*
 * Hides ads on every resume of the lifecycle owner and suspends until it is destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun FootballScoresAdapter.checkNeedShowAds() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    setAdsVisible(false)
}
