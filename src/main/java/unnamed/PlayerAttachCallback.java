package unnamed;

import android.widget.ImageView;

import com.opera.ad.view.AdLayout;

/**
 * Once an ad layout's video has played, its companion image is shown in the layout.
 */
public final class PlayerAttachCallback implements AdPlayer.Callback {
    public final AdViewBinder binder;

    public PlayerAttachCallback(AdViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onFinished() {
        AdLayout adLayout = binder.adLayout;
        AdPlayer controller = adLayout.controller;
        if (controller == null) {
            return;
        }
        ImageView image = controller.getCompanionView();
        if (image != null) {
            ViewUtils.removeFromParent(image);
            adLayout.imageView = image;
            adLayout.addView(image);
        }
    }
}
