/*
 * Groups the views of the hype_chat_send_preview_fragment screen into one object: a
 * ConstraintLayout root with two ImageViews, a GifImageView, a ProgressBar, a FrameLayout and a
 * Button. Its public constructor is the only way to build it, so the caller finds each view in the
 * inflated tree and passes it in.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import pl.droidsonroids.gif.GifImageView;

/**
 * View binding for layout hype_chat_send_preview_fragment, as the view-binding tool generates it.
 */
public final class HypeChatSendPreviewFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final GifImageView gifImageView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final Button sendButton;

    public HypeChatSendPreviewFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull GifImageView gifImageView, @NonNull ImageView imageView, @NonNull ProgressBar loadingSpinner, @NonNull FrameLayout previewContainer, @NonNull Button sendButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.gifImageView = gifImageView;
        this.imageView = imageView;
        this.loadingSpinner = loadingSpinner;
        this.previewContainer = previewContainer;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
