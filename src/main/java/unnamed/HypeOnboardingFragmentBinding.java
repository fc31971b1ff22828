/*
 * Binds layout hype_onboarding_fragment, whose only bound child is a toolbar container wrapped in
 * ToolbarContainerBinding. There is only the three-argument inflate, so callers pass a parent or
 * null and choose whether to attach. bind does its single lookup inline, without the labeled
 * block, and throws before anything is built if the view is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_onboarding_fragment (the onboarding's toolbar above its nested nav
 * host), as the view-binding tool generates it.
 */
public final class HypeOnboardingFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarContainerBinding toolbarContainer;

    private HypeOnboardingFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarContainerBinding toolbarContainer) {
        this.rootView = rootView;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets parent supply layout params while the root stays detached until
        // the next line.
        View root = inflater.inflate(R.layout.hype_onboarding_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeOnboardingFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar_container;
        View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
        if (toolbarContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // ToolbarContainerBinding.bind runs on the found view before this binding exists, so its
        // failures surface from this call.
        return new HypeOnboardingFragmentBinding((LinearLayout) rootView, ToolbarContainerBinding.bind(toolbarContainer));
    }
}
