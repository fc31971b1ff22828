/*
 * Holds the views of the full-screen avatar layout, which are a close button and an image inside a
 * FrameLayout root. Both inflate overloads inflate the layout without attaching it, add the root
 * to the parent when asked, and then pass it to bind. bind looks up each required child by id in a
 * fixed order and builds the binding only when every child is found. The first id that is not
 * found ends the lookup with a NullPointerException that names that id's resource.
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
 * View binding for layout hype_fullscreen_avatar_fragment, as the view-binding tool generates it.
 */
public final class FullscreenAvatarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton close;

    @NonNull
    public final ImageView image;

    private FullscreenAvatarBinding(@NonNull FrameLayout rootView, @NonNull ImageButton close, @NonNull ImageView image) {
        this.rootView = rootView;
        this.close = close;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullscreenAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullscreenAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here means the returned view is the layout's own FrameLayout root rather
        // than the parent, so bind gets the root it casts. The parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.hype_fullscreen_avatar_fragment, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever attachToParent is true, or this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullscreenAvatarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so breaking out of the block leaves id naming the
        // view that was not found.
        missingId: {
            id = R.id.close;
            ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FullscreenAvatarBinding((FrameLayout) rootView, close, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
