/*
 * Binds the hype_chat_list_item layout to typed fields. inflate builds the view tree and passes it
 * to bind, which finds each required child by id and then builds the binding. If a child is
 * missing, bind throws an error naming the first id it could not find. ChatListAdapter calls
 * inflate(inflater, parent, false) and fills a chat row through the five child fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_list_item, as the view-binding tool generates it.
 */
public final class ChatListItemBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the same ConstraintLayout that
     * bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView unreadCount;

    private ChatListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull TextView title, @NonNull TextView message, @NonNull TextView date, @NonNull TextView unreadCount) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.title = title;
        this.message = message;
        this.date = date;
        this.unreadCount = unreadCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout parameters declared on the XML root have nothing to resolve
     * against, so Android drops them.
     */
    @NonNull
    public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is always inflated unattached, so the parent is used only to resolve layout
        // parameters. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.hype_chat_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatListItemBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so after a break it names the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this block to the error path below; reaching the return
        // means all five views were found.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            id = R.id.unread_count;
            TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
            if (unreadCount == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ChatListItemBinding((ConstraintLayout) rootView, avatar, title, message, date, unreadCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full resource name of the missing id, such as
        // package:id/title, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
