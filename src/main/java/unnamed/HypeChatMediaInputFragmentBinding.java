/*
 * Binds the media input layout's one required child, a LinearLayout container under a FrameLayout
 * root. bind builds the binding when media_container is found and throws with its resource name
 * when it is not.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_media_input_fragment, as the view-binding tool generates it.
 */
public final class HypeChatMediaInputFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout mediaContainer;

    /**
     * Only bind reaches this constructor, after the container was found.
     */
    private HypeChatMediaInputFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mediaContainer) {
        this.rootView = rootView;
        this.mediaContainer = mediaContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatMediaInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatMediaInputFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, which bind needs, and lets a
        // given parent supply its layout params.
        View root = inflater.inflate(R.layout.hype_chat_media_input_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatMediaInputFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.media_container;
            // findChildViewById searches below rootView, so the id must be on a descendant, not on
            // the root itself.
            LinearLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaContainer == null) {
                break missingId;
            }
            // The cast requires a FrameLayout root.
            return new HypeChatMediaInputFragmentBinding((FrameLayout) rootView, mediaContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
