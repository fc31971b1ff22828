/*
 * Wraps hype_chat_change_permissions_fragment: a LinearLayout root with one required RecyclerView,
 * permissions. inflate inflates the layout without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind finds the list by id and builds the binding. If the
 * list is absent, bind throws a NullPointerException naming the id's resource.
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
 * View binding for layout hype_chat_change_permissions_fragment, as the view-binding tool generates it.
 */
public final class ChangeChatPermissionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView permissions;

    /**
     * The constructor is private, so a binding exists only after bind has found the list.
     */
    private ChangeChatPermissionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView permissions) {
        this.rootView = rootView;
        this.permissions = permissions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangeChatPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChangeChatPermissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the LinearLayout root, and the parent is used only for
        // layout params. The root is added to the parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.hype_chat_change_permissions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChangeChatPermissionsBinding bind(@NonNull View rootView) {
        // id is set before the lookup so that the error after the block can report it.
        int id;
        missingId: {
            id = R.id.permissions;
            RecyclerView permissions = ViewBindings.findChildViewById(rootView, id);
            if (permissions == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ChangeChatPermissionsBinding((LinearLayout) rootView, permissions);
        }
        // getResourceName gives the readable resource name of the missing id for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
