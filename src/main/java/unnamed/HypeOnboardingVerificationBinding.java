/*
 * Binds layout hype_onboarding_verification, a LinearLayout whose seven bound children cover a
 * phone number text, a code field with its Material input layout, resend and report controls, tips
 * text and a spinner. Both inflate overloads route into bind. bind resolves every child up front
 * and throws on the first absent id, so code using the fields never meets a null view.
 */
package unnamed;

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
 * View binding for layout hype_onboarding_verification, as the view-binding tool generates it.
 */
public final class HypeOnboardingVerificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView phoneNumber;

    @NonNull
    public final TextView reportProblem;

    @NonNull
    public final Button resendVerificationCode;

    @NonNull
    public final TextView resendVerificationSmsTips;

    @NonNull
    public final ProgressBar spinner;

    @NonNull
    public final TextInputEditText verificationCode;

    @NonNull
    public final TextInputLayout verificationCodeTextInputLayout;

    private HypeOnboardingVerificationBinding(@NonNull LinearLayout rootView, @NonNull TextView phoneNumber, @NonNull TextView reportProblem, @NonNull Button resendVerificationCode, @NonNull TextView resendVerificationSmsTips, @NonNull ProgressBar spinner, @NonNull TextInputEditText verificationCode, @NonNull TextInputLayout verificationCodeTextInputLayout) {
        this.rootView = rootView;
        this.phoneNumber = phoneNumber;
        this.reportProblem = reportProblem;
        this.resendVerificationCode = resendVerificationCode;
        this.resendVerificationSmsTips = resendVerificationSmsTips;
        this.spinner = spinner;
        this.verificationCode = verificationCode;
        this.verificationCodeTextInputLayout = verificationCodeTextInputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HypeOnboardingVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, the same as the three-argument
        // overload with null and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HypeOnboardingVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns this layout's root, not parent, so bind receives the view it
        // casts. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.hype_onboarding_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HypeOnboardingVerificationBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves this labeled block with id still holding the id that was being
        // sought. The throw below then names exactly that view and skips every later lookup.
        missingId: {
            id = R.id.phone_number;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }
            id = R.id.report_problem;
            TextView reportProblem = ViewBindings.findChildViewById(rootView, id);
            if (reportProblem == null) {
                break missingId;
            }
            id = R.id.resend_verification_code;
            Button resendVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (resendVerificationCode == null) {
                break missingId;
            }
            id = R.id.resend_verification_sms_tips;
            TextView resendVerificationSmsTips = ViewBindings.findChildViewById(rootView, id);
            if (resendVerificationSmsTips == null) {
                break missingId;
            }
            // R.id.spinner is also looked up by HypeOnboardingProfileBinding. Each search is
            // confined to its own rootView's descendants, so the two layouts never pick up each
            // other's spinner.
            id = R.id.spinner;
            ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }
            id = R.id.verification_code;
            TextInputEditText verificationCode = ViewBindings.findChildViewById(rootView, id);
            if (verificationCode == null) {
                break missingId;
            }
            id = R.id.verification_code_text_input_layout;
            // This is the last lookup: if only this view is missing, the six earlier ones succeed
            // and the message names verification_code_text_input_layout.
            TextInputLayout verificationCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (verificationCodeTextInputLayout == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all seven lookups succeed, and any other
            // root class throws ClassCastException.
            return new HypeOnboardingVerificationBinding((LinearLayout) rootView, phoneNumber, reportProblem, resendVerificationCode, resendVerificationSmsTips, spinner, verificationCode, verificationCodeTextInputLayout);
        }
        // The numeric id becomes its full resource name for the message. The exception type
        // callers catch is NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
