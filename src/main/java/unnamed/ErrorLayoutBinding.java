/*
 * Binds an error layout: its content container, guide and reason texts, progress bar and refresh
 * button, with the root frame layout also used as errorRootView. bind looks up each child by id
 * under the given root. At the first child it cannot find, bind throws a NullPointerException
 * naming that id's resource name; if all are found, it builds the binding.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.opera.android.theme.customviews.StylingFrameLayout;
import com.opera.android.theme.customviews.StylingTextView;
import com.opera.app.sports.R;

public final class ErrorLayoutBinding implements ViewBinding {
    @NonNull
    public final StylingFrameLayout rootView;

    @NonNull
    public final LinearLayout errorContent;

    @NonNull
    public final StylingTextView errorGuide;

    @NonNull
    public final StylingTextView errorReason;

    /**
     * When built by bind, this is the same object as rootView.
     */
    @NonNull
    public final StylingFrameLayout errorRootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final StylingTextView refreshButton;

    public ErrorLayoutBinding(@NonNull StylingFrameLayout rootView,
        @NonNull LinearLayout errorContent, @NonNull StylingTextView errorGuide,
        @NonNull StylingTextView errorReason, @NonNull StylingFrameLayout errorRootView,
        @NonNull ProgressBar progressBar, @NonNull StylingTextView refreshButton) {
        this.rootView = rootView;
        this.errorContent = errorContent;
        this.errorGuide = errorGuide;
        this.errorReason = errorReason;
        this.errorRootView = errorRootView;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the id being looked up, so after a failure it names the
        // missing view.
        int id;
        // Breaking out of this labelled block skips the return, so the code after the block runs
        // only when a view is missing.
        missingId:
        {
            id = R.id.error_content;
            LinearLayout errorContent = (LinearLayout) MiscUtils.findViewInChildren(rootView, R.id.error_content);
            if (errorContent == null) {
                break missingId;
            }

            id = R.id.error_guide;
            StylingTextView errorGuide = (StylingTextView) MiscUtils.findViewInChildren(rootView, R.id.error_guide);
            if (errorGuide == null) {
                break missingId;
            }

            id = R.id.error_reason;
            StylingTextView errorReason = (StylingTextView) MiscUtils.findViewInChildren(rootView, R.id.error_reason);
            if (errorReason == null) {
                break missingId;
            }

            // The root itself serves as errorRootView, so it needs no lookup and no id update. The
            // cast throws ClassCastException if the root is not a StylingFrameLayout.
            StylingFrameLayout errorRootView = (StylingFrameLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) MiscUtils.findViewInChildren(rootView, R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refresh_button;
            StylingTextView refreshButton = (StylingTextView) MiscUtils.findViewInChildren(rootView, R.id.refresh_button);
            if (refreshButton == null) {
                break missingId;
            }

            return new ErrorLayoutBinding((StylingFrameLayout) rootView, errorContent, errorGuide,
                errorReason, errorRootView, progressBar, refreshButton);
        }
        // Example: if error_guide is absent, id was last set to R.id.error_guide, so the message
        // ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
