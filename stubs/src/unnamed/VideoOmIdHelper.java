// Stand-in for the ad SDK's (AdX) Open Measurement session of one kind of ad view; measurement is not available.
package unnamed;

public class VideoOmIdHelper extends AdSession {
    public VideoOmIdHelper(AdVideoView adView, String referenceId, AdStats params) {
    }
}
