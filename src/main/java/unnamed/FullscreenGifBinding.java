/*
 * Holds the views of the full-screen GIF layout, which are a close button and a GIF image view
 * under a FrameLayout root. inflate inflates the layout unattached, optionally adds the root to
 * the parent, and then calls bind. bind resolves the children by id, close first and then
 * gif_image_view. It builds the binding only when both are found, and otherwise throws a
 * NullPointerException naming the resource of the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_fullscreen_gif_fragment, as the view-binding tool generates it.
 */
public final class FullscreenGifBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton close;

    @NonNull
    public final ImageView gifImageView;

    private FullscreenGifBinding(@NonNull FrameLayout rootView, @NonNull ImageButton close, @NonNull ImageView gifImageView) {
        this.rootView = rootView;
        this.close = close;
        this.gifImageView = gifImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullscreenGifBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullscreenGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false makes the result the layout's root, not the parent,
        // which bind depends on.
        View root = inflater.inflate(R.layout.hype_fullscreen_gif_fragment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullscreenGifBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the block early keeps in id the id whose lookup failed. The message below uses
        // it, for example the id of gif_image_view when only the close button exists.
        missingId: {
            id = R.id.close;
            ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.gif_image_view;
            ImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
            if (gifImageView == null) {
                break missingId;
            }
            // This cast fails with ClassCastException if the layout's root is not a FrameLayout.
            return new FullscreenGifBinding((FrameLayout) rootView, close, gifImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
