/*
 * Turns the hype_chat_notifications_settings_dialog layout into a typed object holding its root
 * LinearLayout and the RecyclerView with id items. Callers either inflate, which builds the tree
 * from the layout and then binds it, or bind a tree they already have. Both paths end in the same
 * lookup, so a layout without that id fails the same way.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_notifications_settings_dialog, as the view-binding tool generates it.
 */
public final class HypeChatNotificationsSettingsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView items;

    private HypeChatNotificationsSettingsDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView items) {
        this.rootView = rootView;
        this.items = items;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatNotificationsSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root gets no layout params from a parent view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatNotificationsSettingsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_chat_notifications_settings_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatNotificationsSettingsDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id holds the id being looked up so that, after the break, the message below names
            // the view that was missing.
            id = R.id.items;
            RecyclerView items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new HypeChatNotificationsSettingsDialogBinding((LinearLayout) rootView, items);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
