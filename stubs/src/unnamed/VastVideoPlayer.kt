// Stand-in for the ad SDK's VAST video player; not available.
package unnamed

import android.media.MediaPlayer

/** The media player of a VAST video ad and whether it was muted. */
class VastVideoPlayer(@JvmField val mediaPlayer: MediaPlayer?) {
    @JvmField var muted = false
}
