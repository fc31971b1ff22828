package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.opera.android.apexfootball.ScoresAdapter

/**
 * Suspends until the lifecycle is destroyed; ads are hidden on every resume.
 */
suspend fun ScoresAdapter.checkNeedShowAds() = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    setAdsVisible(false)
}
