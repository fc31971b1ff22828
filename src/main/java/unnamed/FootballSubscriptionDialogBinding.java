/*
 * Binds the football_subscription_dialog layout to typed fields. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up the title text, the message, and two buttons
 * by id, and fails if any of them is absent. The root must be a LinearLayout, and each field is
 * set once from a checked lookup, so a built binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_subscription_dialog, as the view-binding tool generates it.
 */
public final class FootballSubscriptionDialogBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView subscribeTitle;

    @NonNull
    public final com.opera.android.theme.customviews.StylingTextView message;

    @NonNull
    public final android.widget.Button subscribeButton;

    @NonNull
    public final android.widget.Button subscribeIcon;

    private FootballSubscriptionDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView subscribeTitle, @NonNull com.opera.android.theme.customviews.StylingTextView message, @NonNull android.widget.Button subscribeButton, @NonNull android.widget.Button subscribeIcon) {
        this.rootView = rootView;
        this.subscribeTitle = subscribeTitle;
        this.message = message;
        this.subscribeButton = subscribeButton;
        this.subscribeIcon = subscribeIcon;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballSubscriptionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached, so the inflated root itself is returned and bound; inflating
        // with attach set would return the parent instead. A given parent still supplies layout
        // params. If attachToParent is true and parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.football_subscription_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballSubscriptionDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id before searching, so a break leaves id naming the first view not
        // found, in the order title, message, subscribe button, icon.
        missingId: {
            id = R.id.subscribe_title;
            android.widget.TextView subscribeTitle = ViewBindings.findChildViewById(rootView, id);
            if (subscribeTitle == null) {
                break missingId;
            }
            id = R.id.message;
            com.opera.android.theme.customviews.StylingTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.subscribe_button;
            android.widget.Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }
            id = R.id.subscribe_icon;
            android.widget.Button subscribeIcon = ViewBindings.findChildViewById(rootView, id);
            if (subscribeIcon == null) {
                break missingId;
            }
            // The cast runs only after all four lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException.
            return new FootballSubscriptionDialogBinding((android.widget.LinearLayout) rootView, subscribeTitle, message, subscribeButton, subscribeIcon);
        }
        // getResourceName gives the package:type/entry form, so a missing message view is reported
        // with a name ending in id/message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
