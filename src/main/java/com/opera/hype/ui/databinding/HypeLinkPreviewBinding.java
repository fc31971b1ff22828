/*
 * Gives typed access to hype_link_preview, a ConstraintLayout root holding a dismiss button, a
 * heading, a details text and an image. bind requires all four children and otherwise throws,
 * naming the first missing id. HypeDefaultInputBarFragmentBinding also calls bind on the view it
 * finds under link_preview_layout, so this class serves both standalone inflation and the preview
 * nested in the input bar.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_link_preview, as the view-binding tool generates it.
 */
public final class HypeLinkPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton dismissLinkPreviewButton;

    @NonNull
    public final TextView linkPreviewHeading;

    @NonNull
    public final TextView linkPreviewDetails;

    @NonNull
    public final ImageView linkPreviewImage;

    private HypeLinkPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton dismissLinkPreviewButton, @NonNull TextView linkPreviewHeading, @NonNull TextView linkPreviewDetails, @NonNull ImageView linkPreviewImage) {
        this.rootView = rootView;
        this.dismissLinkPreviewButton = dismissLinkPreviewButton;
        this.linkPreviewHeading = linkPreviewHeading;
        this.linkPreviewDetails = linkPreviewDetails;
        this.linkPreviewImage = linkPreviewImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeLinkPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout's root, which is what
        // bind expects. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.hype_link_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeLinkPreviewBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so after a break the message names the view that was
        // absent.
        int id;
        missingId: {
            // The order matters only for the error: dismiss_link_preview_button is checked first,
            // then the heading, the details and the image.
            id = R.id.dismiss_link_preview_button;
            ImageButton dismissLinkPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissLinkPreviewButton == null) {
                break missingId;
            }
            id = R.id.link_preview_heading;
            TextView linkPreviewHeading = ViewBindings.findChildViewById(rootView, id);
            if (linkPreviewHeading == null) {
                break missingId;
            }
            id = R.id.link_preview_details;
            TextView linkPreviewDetails = ViewBindings.findChildViewById(rootView, id);
            if (linkPreviewDetails == null) {
                break missingId;
            }
            id = R.id.link_preview_image;
            ImageView linkPreviewImage = ViewBindings.findChildViewById(rootView, id);
            if (linkPreviewImage == null) {
                break missingId;
            }
            // The cast requires the root to be a ConstraintLayout. In the nested case, that root
            // is the view under link_preview_layout in the input bar.
            return new HypeLinkPreviewBinding((ConstraintLayout) rootView, dismissLinkPreviewButton, linkPreviewHeading, linkPreviewDetails, linkPreviewImage);
        }
        // getResourceName gives the full name of the id, which goes into the NullPointerException
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
