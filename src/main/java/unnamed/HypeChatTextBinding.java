/*
 * Turns the hype_chat_text layout into a typed object holding a FrameLayout root, an ImageView and
 * an AppCompatTextView. inflate builds the tree from the layout, optionally adds it to a parent,
 * and hands the root to bind. bind looks up button_expand and then text_view, and throws naming
 * the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_chat_text, as the view-binding tool generates it (the text content of a message bubble).
 */
public final class HypeChatTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView buttonExpand;

    @NonNull
    public final AppCompatTextView textView;

    private HypeChatTextBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonExpand, @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.buttonExpand = buttonExpand;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeChatTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeChatTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns the new root rather
        // than parent, and bind gets the FrameLayout it casts.
        View root = inflater.inflate(R.layout.hype_chat_text, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; with attachToParent true and parent null this line throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeChatTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_expand;
            ImageView buttonExpand = ViewBindings.findChildViewById(rootView, id);
            if (buttonExpand == null) {
                break missingId;
            }
            // Reached only after button_expand is found, so if both views are absent the exception
            // names button_expand.
            id = R.id.text_view;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            return new HypeChatTextBinding((FrameLayout) rootView, buttonExpand, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
