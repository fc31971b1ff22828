// Stand-in for the ad SDK's (AdX) handler of clicks on a native ad's media; the SDK is not available.
package unnamed;

import com.opera.ad.MediaView;

public interface ClickableMediaAdHandler extends MediaAdHandler {
    void onMediaClick(MediaView mediaView);
}
