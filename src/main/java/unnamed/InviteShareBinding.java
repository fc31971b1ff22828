/*
 * Gives typed access to the hype_invite_share layout's SMS and WhatsApp icon buttons. inflate
 * inflates the layout and passes it to bind, which can also be called on a root inflated
 * elsewhere. bind either returns a binding holding the root and both buttons or throws, so a
 * returned binding never holds a null button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_invite_share, as the view-binding tool generates it.
 */
public final class InviteShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton smsIcon;

    @NonNull
    public final ImageButton whatsappIcon;

    private InviteShareBinding(@NonNull LinearLayout rootView, @NonNull ImageButton smsIcon, @NonNull ImageButton whatsappIcon) {
        this.rootView = rootView;
        this.smsIcon = smsIcon;
        this.whatsappIcon = whatsappIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params here; attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hype_invite_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteShareBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in order, sms_icon first. The first missing one breaks out with id still
        // set to it, so only that one is reported even when both are absent.
        missingId: {
            id = R.id.sms_icon;
            ImageButton smsIcon = ViewBindings.findChildViewById(rootView, id);
            if (smsIcon == null) {
                break missingId;
            }
            id = R.id.whatsapp_icon;
            ImageButton whatsappIcon = ViewBindings.findChildViewById(rootView, id);
            if (whatsappIcon == null) {
                break missingId;
            }
            return new InviteShareBinding((LinearLayout) rootView, smsIcon, whatsappIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
