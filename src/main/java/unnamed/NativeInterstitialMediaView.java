/*
 * Media view that builds a fresh MediaBannerView on each render and attaches it with the listener.
 * On unbind it releases the most recent banner.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.ad.MediaView;

import java.util.Objects;

public final class NativeInterstitialMediaView extends MediaView {
    public MediaBannerView mediaBannerView;
    public View omIdView;

    public NativeInterstitialMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void render(ChoiceListenerProxy listener, CreativeType choice) {
        // Drops any earlier content so that only the new banner is shown.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        MediaBannerView mediaBannerView = new MediaBannerView(getContext(), null);
        this.mediaBannerView = mediaBannerView;
        MediaView.attachContent(mediaBannerView, listener);
        if (choice == CreativeType.NATIVE_INTERSTITIAL) {
            // omIdView must be assigned before render to take effect, and it is wired only for the
            // NATIVE_INTERSTITIAL type.
            View view = this.omIdView;
            if (view != null) {
                this.mediaBannerView.setUpOmIdHelper(view);
            }
        }
        Objects.toString(choice);
    }

    @Override
    public final void unbind(ChoiceListenerProxy listener) {
        super.unbind(listener);
        MediaBannerView view = this.mediaBannerView;
        if (view != null) {
            view.release();
        }
    }
}
