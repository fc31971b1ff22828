/*
 * Binds hype_users_onboarding_fragment: a LinearLayout root holding a next button and a skip
 * button. Both inflate overloads end in bind, which looks up the two buttons by id and builds the
 * instance through the private constructor, so neither field is ever null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_users_onboarding_fragment, as the view-binding tool generates it.
 */
public final class HypeUsersOnboardingFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button skipButton;

    private HypeUsersOnboardingFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton, @NonNull Button skipButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeUsersOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, giving a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeUsersOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with false uses it for layout params while returning the root itself.
        // Attaching then happens by hand, and that needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.hype_users_onboarding_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeUsersOnboardingFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run next_button first, then skip_button. The first one not found breaks out
        // with id still set to it, so the error names exactly that view.
        missingId: {
            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.skip_button;
            Button skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new HypeUsersOnboardingFragmentBinding((LinearLayout) rootView, nextButton, skipButton);
        }
        // The missing id is turned into its full resource name, so a missing skip_button gives a
        // message ending in id/skip_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
