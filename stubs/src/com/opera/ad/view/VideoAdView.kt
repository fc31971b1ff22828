// Stand-in for the ad SDK's video ad view; not available.
package com.opera.ad.view

/** A video ad's view: its [controller] holds the player once prepared. */
class VideoAdView(@JvmField val controller: Controller) {
    class Controller {
        @JvmField var videoPlayer: Any? = null
        @JvmField var prepared = false

        fun isPrepared() = prepared
    }
}
