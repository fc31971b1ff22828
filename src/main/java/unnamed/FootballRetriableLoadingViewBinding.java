/*
 * Inflates or wraps the football_retriable_loading_view layout, a frame that holds a progress bar
 * and an error block with a message and a refresh button. bind looks up the progress bar, the
 * error block, the message text and the refresh button in that order, and builds the holder only
 * when all four exist. The frame itself is exposed twice, as the root and as loadingView, so
 * showing or hiding loadingView acts on the whole layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opera.app.sports.R;

/**
 * View binding for layout football_retriable_loading_view, as the view-binding tool generates it.
 */
public final class FootballRetriableLoadingViewBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.FrameLayout loadingView;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.widget.LinearLayout errorContent;

    @NonNull
    public final android.widget.TextView errorMessageTextView;

    @NonNull
    public final android.widget.Button refreshButton;

    private FootballRetriableLoadingViewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.LinearLayout errorContent, @NonNull android.widget.TextView errorMessageTextView, @NonNull android.widget.Button refreshButton) {
        this.rootView = rootView;
        // loadingView is not looked up by id. It is the same frame as rootView, so any change made
        // through one is seen through the other.
        this.loadingView = rootView;
        this.errorMessageTextView = errorMessageTextView;
        this.refreshButton = refreshButton;
        this.progressBar = progressBar;
        this.errorContent = errorContent;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FootballRetriableLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FootballRetriableLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // At this point the parent only supplies layout params. The view is attached on the next
        // line when asked, so it is added only once.
        View root = inflater.inflate(R.layout.football_retriable_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FootballRetriableLoadingViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress_bar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.error_content;
            android.widget.LinearLayout errorContent = ViewBindings.findChildViewById(rootView, id);
            if (errorContent == null) {
                break missingId;
            }
            id = R.id.error_message_text_view;
            android.widget.TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageTextView == null) {
                break missingId;
            }
            id = R.id.refresh_button;
            android.widget.Button refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }
            // The frame cast happens last, after all four lookups have succeeded, so a root of the
            // wrong type fails here rather than as a missing id.
            return new FootballRetriableLoadingViewBinding((android.widget.FrameLayout) rootView, progressBar, errorContent, errorMessageTextView, refreshButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if error_content is absent, progress_bar has already been found, and the
        // message names error_content.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
