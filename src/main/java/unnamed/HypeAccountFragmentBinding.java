/*
 * Ties the account layout's views to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up each of twelve required children by id. Only when all twelve are found
 * does bind call the private constructor. The first absent view, in the order bind checks them,
 * stops the lookups and makes bind throw with that id's resource name. The root stays private and
 * is reached through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_account_fragment, as the view-binding tool generates it.
 */
public final class HypeAccountFragmentBinding implements ViewBinding {
    /**
     * The layout's outermost view, which bind casts to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView buttonChangeUsername;

    /**
     * Typed as a LinearLayout rather than a Button, despite its name.
     */
    @NonNull
    public final LinearLayout buttonHypeNotifications;

    @NonNull
    public final TextView buttonReportBug;

    @NonNull
    public final TextView buttonShortcut;

    @NonNull
    public final ImageButton changePhotoButton;

    @NonNull
    public final TextView hypeSignOutButton;

    @NonNull
    public final TextView myQrButton;

    @NonNull
    public final TextView name;

    @NonNull
    public final SwitchCompat notificationSwitch;

    @NonNull
    public final TextView phoneNumberTextView;

    @NonNull
    public final ImageView verifiedBadge;

    /**
     * Private, so bind is the only way to build one, and every field refers to a view that was
     * found.
     */
    private HypeAccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView avatar, @NonNull TextView buttonChangeUsername, @NonNull LinearLayout buttonHypeNotifications, @NonNull TextView buttonReportBug, @NonNull TextView buttonShortcut, @NonNull ImageButton changePhotoButton, @NonNull TextView hypeSignOutButton, @NonNull TextView myQrButton, @NonNull TextView name, @NonNull SwitchCompat notificationSwitch, @NonNull TextView phoneNumberTextView, @NonNull ImageView verifiedBadge) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.buttonChangeUsername = buttonChangeUsername;
        this.buttonHypeNotifications = buttonHypeNotifications;
        this.buttonReportBug = buttonReportBug;
        this.buttonShortcut = buttonShortcut;
        this.changePhotoButton = changePhotoButton;
        this.hypeSignOutButton = hypeSignOutButton;
        this.myQrButton = myQrButton;
        this.name = name;
        this.notificationSwitch = notificationSwitch;
        this.phoneNumberTextView = phoneNumberTextView;
        this.verifiedBadge = verifiedBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from XML are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeAccountFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root rather than the parent, which
        // is what bind needs. A non-null parent still supplies LayoutParams for the root, and
        // adding it to the parent is left to the next step.
        View root = inflater.inflate(R.layout.hype_account_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeAccountFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets every failed lookup jump to the single throw below, with id
        // already set to the view that was missing.
        missingId: {
            id = R.id.avatar;
            // findChildViewById searches the root's descendants but not the root itself, and
            // returns null when no view has the id.
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.button_change_username;
            TextView buttonChangeUsername = ViewBindings.findChildViewById(rootView, id);
            if (buttonChangeUsername == null) {
                break missingId;
            }
            id = R.id.button_hype_notifications;
            LinearLayout buttonHypeNotifications = ViewBindings.findChildViewById(rootView, id);
            if (buttonHypeNotifications == null) {
                break missingId;
            }
            id = R.id.button_report_bug;
            TextView buttonReportBug = ViewBindings.findChildViewById(rootView, id);
            if (buttonReportBug == null) {
                break missingId;
            }
            id = R.id.button_shortcut;
            TextView buttonShortcut = ViewBindings.findChildViewById(rootView, id);
            if (buttonShortcut == null) {
                break missingId;
            }
            id = R.id.change_photo_button;
            ImageButton changePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (changePhotoButton == null) {
                break missingId;
            }
            id = R.id.hype_sign_out_button;
            TextView hypeSignOutButton = ViewBindings.findChildViewById(rootView, id);
            if (hypeSignOutButton == null) {
                break missingId;
            }
            id = R.id.my_qr_button;
            TextView myQrButton = ViewBindings.findChildViewById(rootView, id);
            if (myQrButton == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.notification_switch;
            SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationSwitch == null) {
                break missingId;
            }
            id = R.id.phone_number_text_view;
            TextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberTextView == null) {
                break missingId;
            }
            id = R.id.verified_badge;
            ImageView verifiedBadge = ViewBindings.findChildViewById(rootView, id);
            if (verifiedBadge == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new HypeAccountFragmentBinding((LinearLayout) rootView, avatar, buttonChangeUsername, buttonHypeNotifications, buttonReportBug, buttonShortcut, changePhotoButton, hypeSignOutButton, myQrButton, name, notificationSwitch, phoneNumberTextView, verifiedBadge);
        }
        // getResourceName gives the missing id's full package:type/entry name; if verified_badge
        // alone is absent, the message ends in id/verified_badge after eleven successful lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
