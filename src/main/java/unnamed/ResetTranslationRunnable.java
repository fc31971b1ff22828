/*
 * When run, puts the second of its two views back at zero X and Y translation; the first view is
 * not touched.
 */
package unnamed;

import android.view.View;

public final class ResetTranslationRunnable implements Runnable {
    public final View firstView;
    public final View secondView;

    public ResetTranslationRunnable(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.secondView;
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }
}
