/*
 * Binds layout hype_new_roulette_fragment, a LinearLayout of animation, image, text and button
 * views plus a nested container wrapped in EmptyStateBinding. inflate feeds the new tree to bind.
 * bind resolves the ids in a fixed order and stops at the first missing one, so a built binding
 * has all its fields set. The nested container is bound by a separate call in the middle of that
 * sequence, so its own checks run before the last lookup.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.opera.app.sports.R;
import unnamed.EmptyStateBinding;

/**
 * View binding for layout hype_new_roulette_fragment, as the view-binding tool generates it.
 */
public final class HypeNewRouletteFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView iconBackground;

    @NonNull
    public final ShapeableImageView iconForeground;

    @NonNull
    public final Button retry;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleDots;

    @NonNull
    public final EmptyStateBinding toolbarContainer;

    @NonNull
    public final TextView userLeftChatTextView;

    private HypeNewRouletteFragmentBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView iconBackground, @NonNull ShapeableImageView iconForeground, @NonNull Button retry, @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView titleDots, @NonNull EmptyStateBinding toolbarContainer, @NonNull TextView userLeftChatTextView) {
        this.rootView = rootView;
        this.iconBackground = iconBackground;
        this.iconForeground = iconForeground;
        this.retry = retry;
        this.subtitle = subtitle;
        this.title = title;
        this.titleDots = titleDots;
        this.toolbarContainer = toolbarContainer;
        this.userLeftChatTextView = userLeftChatTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeNewRouletteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree detached, with no parent to supply layout params, the same as calling
        // the three-argument overload with null and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeNewRouletteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's root rather than parent.
        // The root is added by hand below.
        View root = inflater.inflate(R.layout.hype_new_roulette_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeNewRouletteFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the id being sought, and
        // the code after the block turns that id into a message. The lookups run in field order,
        // so when several views are missing, only the first is reported.
        missingId: {
            id = R.id.icon_background;
            LottieAnimationView iconBackground = ViewBindings.findChildViewById(rootView, id);
            if (iconBackground == null) {
                break missingId;
            }
            id = R.id.icon_foreground;
            ShapeableImageView iconForeground = ViewBindings.findChildViewById(rootView, id);
            if (iconForeground == null) {
                break missingId;
            }
            id = R.id.retry;
            Button retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.title_dots;
            TextView titleDots = ViewBindings.findChildViewById(rootView, id);
            if (titleDots == null) {
                break missingId;
            }
            id = R.id.toolbar_container;
            // Looked up as a plain View because it is passed on whole to another binding rather
            // than stored directly.
            View toolbarContainerView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainerView == null) {
                break missingId;
            }
            // This runs before user_left_chat_text_view is sought, so an exception from
            // EmptyStateBinding.bind escapes instead of this method's message.
            EmptyStateBinding toolbarContainer = EmptyStateBinding.bind(toolbarContainerView);
            id = R.id.user_left_chat_text_view;
            TextView userLeftChatTextView = ViewBindings.findChildViewById(rootView, id);
            if (userLeftChatTextView == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after every lookup succeeds. A root of another
            // class throws ClassCastException here.
            return new HypeNewRouletteFragmentBinding((LinearLayout) rootView, iconBackground, iconForeground, retry, subtitle, title, titleDots, toolbarContainer, userLeftChatTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
