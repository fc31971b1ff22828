/*
 * Turns the inflated hype_invite_to_chat_button layout into typed references. Both inflate
 * overloads hand the root to bind, which looks up the button and the selected-users count by id
 * and wraps them with the root. bind fails at once and names the first required child it cannot
 * find, so a layout edit that drops or renames one of these ids shows up at bind time, not as a
 * later null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_invite_to_chat_button, as the view-binding tool generates it.
 */
public final class InviteButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button inviteToChatButton;

    @NonNull
    public final TextView numberOfSelectedUsers;

    private InviteButtonBinding(@NonNull LinearLayout rootView, @NonNull Button inviteToChatButton, @NonNull TextView numberOfSelectedUsers) {
        this.rootView = rootView;
        this.inviteToChatButton = inviteToChatButton;
        this.numberOfSelectedUsers = numberOfSelectedUsers;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the root still gets layout params from parent, then adds
        // it by hand; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.hype_invite_to_chat_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteButtonBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so a break leaves it naming the missing view for
        // the message below.
        missingId: {
            id = R.id.invite_to_chat_button;
            Button inviteToChatButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteToChatButton == null) {
                break missingId;
            }
            id = R.id.number_of_selected_users;
            TextView numberOfSelectedUsers = ViewBindings.findChildViewById(rootView, id);
            if (numberOfSelectedUsers == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new InviteButtonBinding((LinearLayout) rootView, inviteToChatButton, numberOfSelectedUsers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
