/*
 * Turns the hype_emoji_input_fragment layout into a typed object with a ViewFlipper root, a
 * WidthMeasuringRecyclerView and a nested HypeInputPlaceholderBinding. inflate builds the tree and
 * hands its root to bind. bind finds emojis, then the placeholder view, wraps that view with
 * HypeInputPlaceholderBinding.bind and builds this binding. A missing view ends in a
 * NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;
import com.opera.hype.chat.WidthMeasuringRecyclerView;
import com.opera.hype.ui.databinding.HypeInputPlaceholderBinding;

/**
 * View binding for layout hype_emoji_input_fragment, as the view-binding tool generates it.
 */
public final class HypeEmojiInputFragmentBinding implements ViewBinding {
    @NonNull
    private final ViewFlipper rootView;

    @NonNull
    public final WidthMeasuringRecyclerView emojis;

    /**
     * Holds a binding built from the placeholder view, not the view itself.
     */
    @NonNull
    public final HypeInputPlaceholderBinding placeholder;

    private HypeEmojiInputFragmentBinding(@NonNull ViewFlipper rootView, @NonNull WidthMeasuringRecyclerView emojis, @NonNull HypeInputPlaceholderBinding placeholder) {
        this.rootView = rootView;
        this.emojis = emojis;
        this.placeholder = placeholder;
    }

    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeEmojiInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeEmojiInputFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root must be a ViewFlipper for the cast in bind; inflating unattached returns that
        // root rather than parent.
        View root = inflater.inflate(R.layout.hype_emoji_input_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeEmojiInputFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.emojis;
            WidthMeasuringRecyclerView emojis = ViewBindings.findChildViewById(rootView, id);
            if (emojis == null) {
                break missingId;
            }
            id = R.id.placeholder;
            View placeholderView = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView == null) {
                break missingId;
            }
            // Runs only after both lookups succeed; anything HypeInputPlaceholderBinding.bind
            // throws leaves this method directly instead of reaching the message below.
            HypeInputPlaceholderBinding placeholder = HypeInputPlaceholderBinding.bind(placeholderView);
            return new HypeEmojiInputFragmentBinding((ViewFlipper) rootView, emojis, placeholder);
        }
        // id is the last id assigned, R.id.emojis or R.id.placeholder, that is, the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
