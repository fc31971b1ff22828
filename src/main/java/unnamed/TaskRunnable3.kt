package unnamed

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.opera.ad.mraid.MRAIDView
import com.opera.app.sports.ads.AdScrollManager
import com.opera.app.sports.ads.ViewBoundAd
import com.opera.app.sports.custom_views.FirstLayoutNotifyingView
import java.util.concurrent.TimeUnit

/**
 * Dispatches on taskId. Each branch casts payload to its own type, so a mismatched pair throws
 * ClassCastException. Any id outside 0..21 reaches the last branch and treats payload as an
 * AnimationEndHandler.
 */
class TaskRunnable3(
    @JvmField val payload: Any,
    @JvmField val taskId: Int
) : Runnable {

    override fun run() {
        // Ids 0 to 12 held only library lambdas (appcompat's locale sync, ContentLoadingProgressBar, EmojiCompat's
        // font loader, WorkManager, AppsFlyer, the Facebook SDK and Material's side sheet and text field), which
        // nothing of the app posts: dropped.

        if (taskId == 13) {
            val service: BackgroundService = payload as BackgroundService
            service.runPending()
            return
        }

        if (taskId == 14) {
            val event: StatusEvent = payload as StatusEvent
            val delayTask = StatusRegistry.lock
            if (event is StatusEvent.Update) {
                val source: StatusPayload = event.data as StatusPayload
                val code = source.status.code
            }
            return
        }

        // taskId 15: the ad SDK's own bridge hand-off (AdBridge.handle); the library code stays out (issue 12)

        if (taskId == 16) {
            val mraidView: MRAIDView = payload as MRAIDView
            val delayTask = MRAIDView.instanceCount
            mraidView.refresh()
            return
        }

        if (taskId == 17) {
            val timerTask: VideoView.ProgressTimerTask = payload as VideoView.ProgressTimerTask
            val videoPlayer = timerTask.videoView
            val playback = videoPlayer.mediaController
            if (playback != null) {
                var currentTimeMs = 0
                try {
                    currentTimeMs = playback.mediaPlayer.getCurrentPosition()
                } catch (e: IllegalStateException) {
                    // position unavailable, stays 0
                }
                // Whole seconds, truncated, so 1999 ms counts as 1. The else-if fires at most one
                // event per tick. A first tick at 16 s reports only the 15 s mark, and the 2 s
                // mark follows on a later tick.
                val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeMs.toLong())
                if (elapsedSeconds >= 15L && !videoPlayer.reported15s) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_PROGRESS_15S)
                    videoPlayer.reported15s = true
                } else if (elapsedSeconds >= 2L && !videoPlayer.reported2s) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_PROGRESS_2S)
                    videoPlayer.reported2s = true
                }

                val vm = videoPlayer.mediaController
                var durationMs = 0
                try {
                    durationMs = vm.mediaPlayer.getDuration()
                } catch (e: IllegalStateException) {
                    // duration unavailable, stays 0
                }
                // Integer percent of duration, truncated. For example 30000 of 40000 ms gives 75.
                // As above, at most one quartile event fires per tick, so a jump to 80% reports
                // the third quartile now, the midpoint on the next tick and the first quartile on
                // the one after.
                val percentage: Int = (currentTimeMs.toLong() * 100.0f / durationMs.toLong()).toInt()
                if (percentage >= 97 && !videoPlayer.reported97Percent) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_PROGRESS_97_PERCENT)
                    videoPlayer.reported97Percent = true
                } else if (percentage >= 75 && !videoPlayer.reportedThirdQuartile) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_THIRDQUARTILE)
                    videoPlayer.reportedThirdQuartile = true
                } else if (percentage >= 50 && !videoPlayer.reportedMidpoint) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_MIDPOINT)
                    videoPlayer.reportedMidpoint = true
                } else if (percentage >= 25 && !videoPlayer.reportedFirstQuartile) {
                    videoPlayer.eventDispatcher.dispatch(VideoEvent.VIDEO_FIRSTQUARTILE)
                    videoPlayer.reportedFirstQuartile = true
                }
            }
            return
        }

        if (taskId == 18) {
            val ad: ViewBoundAd = payload as ViewBoundAd
            // A finished ad is never re-attached or bound.
            if (!ad.finished) {
                ad.view.addOnAttachStateChangeListener(ad.attachListener)
                ad.checkAttached()
            }
            return
        }

        if (taskId == 19) {
            // Posted by AdSlot.scheduleFill: the slot loads its next ad.
            (payload as AdScrollManager.AdSlot).loadNext()
            return
        }

        if (taskId == 20) {
            val layoutView: FirstLayoutNotifyingView = payload as FirstLayoutNotifyingView
            EventBus.post(FirstLayoutNotifyingView.ViewRef(layoutView))
            return
        }

        if (taskId == 21) {
            val statusBar: NewsBarController = payload as NewsBarController
            val sharedPrefs: SharedPreferences = statusBar.prefs
            // The default of -1 means the bar was never closed. The closeTime > 0 test excludes
            // it, and a retryHours of 0 or less disables re-enabling.
            val closeTime: Long = sharedPrefs.getLong("NEWS_BAR_CLOSE_TIME", -1L)
            val config = FirebaseRemoteConfig.getInstance()
            val retryHours = config.getLong("news_bar_reenabled_hours").toInt()
            if (closeTime > 0 && retryHours > 0) {
                val referenceTime: Long = System.currentTimeMillis()
                // For example, retryHours 24 allows 86,400,000 ms. Removing the key after the
                // reset keeps the reset from firing again.
                if (referenceTime - closeTime > TimeUnit.HOURS.toMillis(retryHours.toLong())) {
                    statusBar.setBarState(NewsBarDefaults.defaultState(), true)
                    sharedPrefs.edit().remove("NEWS_BAR_CLOSE_TIME").apply()
                }
            }
            return
        }

        val handler: AnimationSupport.AnimationEndHandler = payload as AnimationSupport.AnimationEndHandler
        if (handler.enabled) {
            val stateHolder = handler.stateHolder
            // Only state 1 moves to 2; any other state is left as is.
            if (stateHolder.state == 1) {
                stateHolder.setState(2)
            }
        }
    }
}
