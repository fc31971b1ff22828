/*
 * Holds the root FrameLayout and the text view of the system message layout. Both inflate
 * overloads end in bind, which looks up the text view and builds the binding, or throws naming the
 * missing id.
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
 * View binding for layout hype_chat_system_message, as the view-binding tool generates it (a system line such as a user joining or leaving).
 */
public final class SystemMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    private SystemMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no layout params from one and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; adding
        // happens just below, then bind runs on the root.
        View root = inflater.inflate(R.layout.hype_chat_system_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SystemMessageBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the single throw below, with id
        // still holding the lookup that failed.
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new SystemMessageBinding((FrameLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
