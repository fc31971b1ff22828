package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

/**
 * Runs when the MANUAL close bar of a full-screen ad is full: the bar becomes the close button,
 * and the screen hears that the countdown is over.
 */
public final class ProgressDoneTask implements Runnable {
    public final Object owner;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Activity activity;
    @NonNull
    public final View.OnClickListener closeListener;
    public final Filter filter;

    public ProgressDoneTask(Object owner, @NonNull ProgressBar progressBar, @NonNull Activity activity,
            @NonNull View.OnClickListener closeListener, Filter filter) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.activity = activity;
        this.closeListener = closeListener;
        this.filter = filter;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        progressBar.setOnClickListener(closeListener);
        if (filter != null) {
            filter.onCountdownFinished(AdActivityController.CloseMode.MANUAL);
        }
    }
}
