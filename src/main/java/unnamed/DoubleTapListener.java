package unnamed;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/** Feeds a view's touches to a gesture detector (a fragment's action bar, for its double tap). */
public final class DoubleTapListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public DoubleTapListener(@NonNull GestureDetector detector) {
        this.detector = detector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
