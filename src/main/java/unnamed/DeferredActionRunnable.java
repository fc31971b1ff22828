/*
 * Runs one of two actions, chosen by kind, when run() is called. The shown constructor only ever
 * sets kind 0, which passes code and detail to the profile-installer callback's b. Any other kind
 * treats data as a TextScalingView and detail as its scene root, and rescales the text.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.profileinstaller.ProfileInstallReceiver;

public final class DeferredActionRunnable implements Runnable {
    public final int code;
    public final Object data;
    public final int kind; // 0 = profile installer result, otherwise text size update
    public final Object detail;

    public DeferredActionRunnable(ProfileInstallReceiver.a transition, int code, PackageManager.NameNotFoundException exception) {
        kind = 0;
        data = transition;
        this.code = code;
        this.detail = exception;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((androidx.profileinstaller.c.c_2) this.data).b(this.code, this.detail);
                return;
            default:
                TextScalingView transition = (TextScalingView) this.data;
                ViewGroup sceneRoot = (ViewGroup) this.detail;
                if (transition.textView != null) {
                    // This is the ratio of wanted to current text height: the root's inner height
                    // times code percent, truncated to int, then divided by the text view's
                    // height. For example, 1000 px inner height, code 50 and a 100 px text view
                    // give 5.0.
                    float targetSize = (float)((int)((float)(sceneRoot.getHeight() - sceneRoot.getPaddingTop() - sceneRoot.getPaddingBottom()) * (code / 100.0f))) / transition.textView.getHeight();
                    float currentSize = transition.textView.getTextSize();
                    // The size goes from px to sp through scaledDensity, rounds to a whole sp (add
                    // 0.5, truncate), then scales. For example, 24 px at density 2 is 12 sp, times
                    // 5.0 gives 60, which is set with unit 2 (sp).
                    currentSize /= transition.getContext().getResources().getDisplayMetrics().scaledDensity;
                    currentSize = (float)((int)(currentSize + 0.5f)) * targetSize;
                    transition.textView.setTextSize(2, currentSize);
                    return;
                }
        }
    }
}
