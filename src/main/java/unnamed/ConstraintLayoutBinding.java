/*
 * Wraps the roulette header layout as a view binding: inflate creates the view tree and hands it
 * to bind, which looks up the container and animation views and fails fast if either is missing.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.opera.app.sports.R;

public final class ConstraintLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout container;

    /**
     * The animation view is only checked by bind and not kept; callers get the root and the
     * container.
     */
    public ConstraintLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull LottieAnimationView lottieAnimationView) {
        this.root = constraintLayout;
        this.container = frameLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }

    /** Inflates hype_chat_list_roulette_header, the roulette header row of the chat list. */
    @NonNull
    public static ConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding afterwards returns the same root either
        // way; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.hype_chat_list_roulette_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintLayoutBinding bind(@NonNull View rootView) {
        FrameLayout container = rootView.findViewById(R.id.roulette_header_container);
        LottieAnimationView animation = rootView.findViewById(R.id.roulette_header_animation);
        if (container == null || animation == null) {
            // When both views are missing, the container's id is the one reported.
            int id = container == null ? R.id.roulette_header_container : R.id.roulette_header_animation;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root view must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        return new ConstraintLayoutBinding((ConstraintLayout) rootView, container, animation);
    }
}
