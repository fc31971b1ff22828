// Stand-in for the ad SDK's file downloader; the SDK is not available, so nothing is downloaded and the callback is never called.
package unnamed

object Downloader {
    @JvmStatic
    fun download(url: String, callback: Any, type: Int, tag: Int) {
    }
}
