package unnamed;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Passes clicks on to listener, dropping a click that follows the previous one within
 * MIN_INTERVAL_MS (a double tap on share or back acts once).
 */
public final class ClickListenerAdapter implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500;

    @NonNull
    public final View.OnClickListener listener;
    private long lastClickTime;

    public ClickListenerAdapter(@NonNull View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(view);
    }
}
