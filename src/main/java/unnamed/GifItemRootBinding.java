/*
 * Holds the single GifImageView of the hype_gif_item layout under a FrameLayout root. inflate
 * inflates the layout without attaching it, optionally adds the root to the parent, and then
 * passes it to bind. bind looks up gif_view and either builds the binding or throws a
 * NullPointerException naming the missing id's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import pl.droidsonroids.gif.GifImageView;

/**
 * View binding for layout hype_gif_item, as the view-binding tool generates it.
 */
public final class GifItemRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GifImageView gifView;

    private GifItemRootBinding(@NonNull FrameLayout rootView, @NonNull GifImageView gifView) {
        this.rootView = rootView;
        this.gifView = gifView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GifItemRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GifItemRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params. Passing false keeps the returned view as the
        // FrameLayout root that bind casts.
        View root = inflater.inflate(R.layout.hype_gif_item, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GifItemRootBinding bind(@NonNull View rootView) {
        int id;
        // The id is stored before the lookup so the error below can name it after the break.
        missingId: {
            id = R.id.gif_view;
            GifImageView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }
            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new GifItemRootBinding((FrameLayout) rootView, gifView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
