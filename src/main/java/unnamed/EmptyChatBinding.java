/*
 * Holds the views of the hype_chat_empty layout. inflate creates the layout and hands its root to
 * bind. bind looks up the four required child views by id and builds the binding, or throws naming
 * the first id it cannot find. The root must be a LinearLayout because bind casts it; getRoot
 * returns it unchanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_empty, as the view-binding tool generates it (the header shown above the first message of a chat).
 */
public final class EmptyChatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final FrameLayout iconOutline;

    @NonNull
    public final TextView message;

    private EmptyChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView, @NonNull ShapeableImageView icon, @NonNull FrameLayout iconOutline, @NonNull TextView message) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.icon = icon;
        this.iconOutline = iconOutline;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToParent false still lets the parent supply layout params
        // and returns the layout's own root rather than the parent. That root is what bind needs,
        // so any attaching is done by hand below.
        View root = inflater.inflate(R.layout.hype_chat_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyChatBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this block leaves id
        // naming the missing view. For example, with no icon_outline child, id is still
        // R.id.icon_outline when the throw below runs.
        missingId: {
            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.icon_outline;
            FrameLayout iconOutline = ViewBindings.findChildViewById(rootView, id);
            if (iconOutline == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            return new EmptyChatBinding((LinearLayout) rootView, emptyView, icon, iconOutline, message);
        }
        // Reached only through a break; the resource name makes the message name the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
