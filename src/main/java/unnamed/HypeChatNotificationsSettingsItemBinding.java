/*
 * Turns the hype_chat_notifications_settings_item layout into a typed object with a RadioButton
 * and a TextView under a LinearLayout root. bind checks radio first and title second and stops at
 * the first one it cannot find, so only one missing view is ever reported, even if both are
 * absent. The root field is public as well as being returned by getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_notifications_settings_item, as the view-binding tool generates it.
 */
public final class HypeChatNotificationsSettingsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RadioButton radio;

    @NonNull
    public final TextView title;

    private HypeChatNotificationsSettingsItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radio, @NonNull TextView title) {
        this.rootView = rootView;
        this.radio = radio;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatNotificationsSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatNotificationsSettingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_chat_notifications_settings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatNotificationsSettingsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.radio;
            RadioButton radio = ViewBindings.findChildViewById(rootView, id);
            if (radio == null) {
                break missingId;
            }
            // Example: if radio exists but title does not, id ends as R.id.title when the block is
            // left, and the exception names the title entry.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root; a different root class throws
            // ClassCastException here.
            return new HypeChatNotificationsSettingsItemBinding((LinearLayout) rootView, radio, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
