package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener of an ad view's tappable views: the gesture detector sees every event (it
 * reports taps), then the ad view records the touch position.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final AdViewBase adView;
    public final GestureDetector detector;

    public GestureTouchListener(AdViewBase adView, GestureDetector detector) {
        this.adView = adView;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        return adView.onTouch(view, event);
    }
}
