/*
 * Binds layout hype_onboarding_profile, a LinearLayout with seven bound children of image, button,
 * text, progress and text-field types. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order, then either returns a binding with every field set or throws,
 * naming the first id it could not find. No view is changed or wired here; callers read the public
 * fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_onboarding_profile, as the view-binding tool generates it.
 */
public final class HypeOnboardingProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton editImageButton;

    @NonNull
    public final TextView editProfileHeader;

    @NonNull
    public final Button next;

    @NonNull
    public final ShapeableImageView profileImage;

    @NonNull
    public final ImageButton randomizeAvatarButton;

    @NonNull
    public final ProgressBar spinner;

    @NonNull
    public final TextInputEditText userName;

    private HypeOnboardingProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton editImageButton, @NonNull TextView editProfileHeader, @NonNull Button next, @NonNull ShapeableImageView profileImage, @NonNull ImageButton randomizeAvatarButton, @NonNull ProgressBar spinner, @NonNull TextInputEditText userName) {
        this.rootView = rootView;
        this.editImageButton = editImageButton;
        this.editProfileHeader = editProfileHeader;
        this.next = next;
        this.profileImage = profileImage;
        this.randomizeAvatarButton = randomizeAvatarButton;
        this.spinner = spinner;
        this.userName = userName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeOnboardingProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no container: null parent and no attaching, so the root's layout
        // attributes get no params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeOnboardingProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so it returns this layout's root, which bind
        // expects. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.hype_onboarding_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeOnboardingProfileBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block. id is reassigned before every lookup, so
        // after the block it names the failing view. For example, a missing user_name leaves id at
        // R.id.user_name after six successful lookups.
        missingId: {
            id = R.id.edit_image_button;
            // findChildViewById searches below the root, and the result is cast to the declared
            // class. A view with this id but another class throws ClassCastException.
            ImageButton editImageButton = ViewBindings.findChildViewById(rootView, id);
            if (editImageButton == null) {
                break missingId;
            }
            id = R.id.edit_profile_header;
            TextView editProfileHeader = ViewBindings.findChildViewById(rootView, id);
            if (editProfileHeader == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            id = R.id.profile_image;
            ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.randomize_avatar_button;
            ImageButton randomizeAvatarButton = ViewBindings.findChildViewById(rootView, id);
            if (randomizeAvatarButton == null) {
                break missingId;
            }
            id = R.id.spinner;
            ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }
            id = R.id.user_name;
            TextInputEditText userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            // All seven views exist at this point. The root cast throws ClassCastException if the
            // layout's root is not a LinearLayout.
            return new HypeOnboardingProfileBinding((LinearLayout) rootView, editImageButton, editProfileHeader, next, profileImage, randomizeAvatarButton, spinner, userName);
        }
        // getResourceName turns the numeric id into its package:type/entry name, and callers see
        // the failure as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
