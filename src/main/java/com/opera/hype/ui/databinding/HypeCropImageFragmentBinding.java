/*
 * Gives typed access to hype_crop_image_fragment, a ConstraintLayout root with a crop button and a
 * FrameLayout under id image_crop_fragment_container. bind checks both children in order and
 * throws, naming the first missing id, if either is absent.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_crop_image_fragment, as the view-binding tool generates it.
 */
public final class HypeCropImageFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button cropButton;

    @NonNull
    public final FrameLayout imageCropFragmentContainer;

    private HypeCropImageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button cropButton,
            @NonNull FrameLayout imageCropFragmentContainer) {
        this.rootView = rootView;
        this.cropButton = cropButton;
        this.imageCropFragmentContainer = imageCropFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeCropImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeCropImageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached keeps root as the layout's own root view. When attachToParent is true
        // it is added to parent afterwards, and parent must then not be null.
        View root = inflater.inflate(R.layout.hype_crop_image_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeCropImageFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // crop_button is checked first, so if both views are missing the error names
            // crop_button.
            id = R.id.crop_button;
            Button cropButton = ViewBindings.findChildViewById(rootView, id);
            if (cropButton == null) {
                break missingId;
            }
            id = R.id.image_crop_fragment_container;
            FrameLayout imageCropFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageCropFragmentContainer == null) {
                break missingId;
            }
            // Reached only when both lookups succeeded; the root is cast to ConstraintLayout here.
            return new HypeCropImageFragmentBinding((ConstraintLayout) rootView, cropButton, imageCropFragmentContainer);
        }
        // id still holds the lookup that failed, so its resource name identifies the missing view
        // in the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
