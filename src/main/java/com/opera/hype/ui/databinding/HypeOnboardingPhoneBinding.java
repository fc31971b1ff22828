/*
 * Binds hype_onboarding_phone, a LinearLayout root with eight required child views, to typed
 * public fields. The two inflate overloads feed bind. bind looks the children up one by one, in
 * field order, and builds the binding only when all eight are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id, so a layout change that
 * drops or renames one of these ids fails at bind time rather than later on first use.
 */
package com.opera.hype.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.opera.app.sports.R;

/**
 * View binding for layout hype_onboarding_phone, as the view-binding tool generates it.
 */
public final class HypeOnboardingPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countryNameTextView;

    @NonNull
    public final Button next;

    @NonNull
    public final TextInputEditText phoneNumberEditText;

    @NonNull
    public final TextInputLayout phoneNumberTextInputLayout;

    @NonNull
    public final TextView reportProblem;

    @NonNull
    public final LinearLayout selectCountryButton;

    @NonNull
    public final ProgressBar spinner;

    @NonNull
    public final TextView termsAndConditionsTv;

    /**
     * Private, so instances come only from bind, after every argument has been found.
     */
    private HypeOnboardingPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView countryNameTextView, @NonNull Button next, @NonNull TextInputEditText phoneNumberEditText, @NonNull TextInputLayout phoneNumberTextInputLayout, @NonNull TextView reportProblem, @NonNull LinearLayout selectCountryButton, @NonNull ProgressBar spinner, @NonNull TextView termsAndConditionsTv) {
        this.rootView = rootView;
        this.countryNameTextView = countryNameTextView;
        this.next = next;
        this.phoneNumberEditText = phoneNumberEditText;
        this.phoneNumberTextInputLayout = phoneNumberTextInputLayout;
        this.reportProblem = reportProblem;
        this.selectCountryButton = selectCountryButton;
        this.spinner = spinner;
        this.termsAndConditionsTv = termsAndConditionsTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeOnboardingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): with no container, the root is neither
        // attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeOnboardingPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; when attachToParent is set, the root is added to
        // parent afterwards, so parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.hype_onboarding_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeOnboardingPhoneBinding bind(@NonNull View rootView) {
        // Each step stores its id before the lookup, and a break leaves id on that step's view for
        // the message after the block.
        int id;
        missingId: {
            // Lookups stop at the first gap. If next and spinner are both absent, the exception
            // names next only, because next is checked first.
            id = R.id.country_name_text_view;
            TextView countryNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (countryNameTextView == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            id = R.id.phone_number_edit_text;
            TextInputEditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberEditText == null) {
                break missingId;
            }
            id = R.id.phone_number_text_input_layout;
            TextInputLayout phoneNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberTextInputLayout == null) {
                break missingId;
            }
            id = R.id.report_problem;
            TextView reportProblem = ViewBindings.findChildViewById(rootView, id);
            if (reportProblem == null) {
                break missingId;
            }
            id = R.id.select_country_button;
            LinearLayout selectCountryButton = ViewBindings.findChildViewById(rootView, id);
            if (selectCountryButton == null) {
                break missingId;
            }
            id = R.id.spinner;
            ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }
            id = R.id.terms_and_conditions_tv;
            TextView termsAndConditionsTv = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsTv == null) {
                break missingId;
            }
            // All eight were found; the cast still requires the inflated root to be a
            // LinearLayout, or ClassCastException is thrown.
            return new HypeOnboardingPhoneBinding((LinearLayout) rootView, countryNameTextView, next, phoneNumberEditText, phoneNumberTextInputLayout, reportProblem, selectCountryButton, spinner, termsAndConditionsTv);
        }
        // getResourceName renders the failing id in its package:type/name form, so the message
        // ends in something like id/spinner rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
