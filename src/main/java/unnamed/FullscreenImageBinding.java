/*
 * Holds the views of the full-screen image layout: a close button, the image, and a button that
 * opens the original website, all under a FrameLayout root. inflate inflates the layout without
 * attaching it, adds the root to the parent on request, and hands it to bind. bind resolves the
 * three children in the order close, image, visit_original_website. Any missing child stops the
 * lookup and raises a NullPointerException with the resource name of that child's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_fullscreen_image_fragment, as the view-binding tool generates it.
 */
public final class FullscreenImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton close;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Button visitOriginalWebsite;

    private FullscreenImageBinding(@NonNull FrameLayout rootView, @NonNull ImageButton close, @NonNull ImageView image, @NonNull Button visitOriginalWebsite) {
        this.rootView = rootView;
        this.close = close;
        this.image = image;
        this.visitOriginalWebsite = visitOriginalWebsite;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullscreenImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullscreenImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view returned is the layout's FrameLayout root, because attaching is left to the
        // next step rather than done by the inflater.
        View root = inflater.inflate(R.layout.hype_fullscreen_image_fragment, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullscreenImageBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block leaves id set to the first child that was not found. For
        // example, a layout without the website button reports visit_original_website.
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
            id = R.id.visit_original_website;
            // Lookups run in the order of the fields, so a layout missing both the image and the
            // button reports only the image.
            Button visitOriginalWebsite = ViewBindings.findChildViewById(rootView, id);
            if (visitOriginalWebsite == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FullscreenImageBinding((FrameLayout) rootView, close, image, visitOriginalWebsite);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
