/*
 * Binds the hype_chat_members_add_member_item layout's FrameLayout root and its title text. bind
 * finds the title after inflate, or throws a NullPointerException naming the title id when that
 * child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_members_add_member_item, as the view-binding tool generates it.
 */
public final class HypeChatMembersAddMemberItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Built only by bind, once the title view has been found.
     */
    private HypeChatMembersAddMemberItemBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatMembersAddMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root's XML layout_ attributes are ignored, because
        // no parent generates LayoutParams for them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatMembersAddMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.hype_chat_members_add_member_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatMembersAddMemberItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new HypeChatMembersAddMemberItemBinding((FrameLayout) rootView, title);
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
