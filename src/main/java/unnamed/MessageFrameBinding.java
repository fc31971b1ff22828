/*
 * Builds typed access to a post layout. inflate creates the layout and passes its root to bind.
 * bind looks up the post content frame and the reply view by id, and it throws if either is
 * absent, so a returned binding always has both fields set.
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
 * View binding for layout hype_chat_post, as the view-binding tool generates it (a forum post and the frame its content goes in).
 */
public final class MessageFrameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout postContent;

    @NonNull
    public final View reply;

    private MessageFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout postContent, @NonNull View reply) {
        this.rootView = rootView;
        this.postContent = postContent;
        this.reply = reply;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so bind always receives the
        // layout's own root and not the parent. A true attachToParent therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.hype_chat_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFrameBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id it was
        // looking for, so the error below names exactly that view.
        missingId: {
            id = R.id.post_content;
            FrameLayout postContent = ViewBindings.findChildViewById(rootView, id);
            if (postContent == null) {
                break missingId;
            }
            id = R.id.reply;
            View reply = ViewBindings.findChildViewById(rootView, id);
            if (reply == null) {
                break missingId;
            }
            // The root must be a LinearLayout. Any other root type throws ClassCastException here.
            return new MessageFrameBinding((LinearLayout) rootView, postContent, reply);
        }
        // getResourceName gives the id in "package:type/name" form, which makes the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
