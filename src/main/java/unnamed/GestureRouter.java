/*
 * Routes each gesture callback to a per-event listener held in a PointerSlots instance, passing
 * the listener's return value back unchanged.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * Forwards every gesture callback to the listener that {@link PointerSlots} returns for the event.
 *
 * @param <T> inner listener type
 */
public final class GestureRouter<T extends GestureDetector.OnGestureListener &
		GestureDetector.OnDoubleTapListener>
		implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
{

	@NonNull
	public final PointerSlots<T> detector;

	public GestureRouter()
	{
		GestureDetector.SimpleOnGestureListener defaultListener =
				new GestureDetector.SimpleOnGestureListener();
		// A SimpleOnGestureListener is handed to PointerSlots as the default it is created with.
		detector = new PointerSlots<>(defaultListener);
	}

	@Override
	public boolean onDoubleTap(@NonNull MotionEvent e)
	{

		T route = detector.get(e);
		return route.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(@NonNull MotionEvent e)
	{

		T route = detector.get(e);
		return route.onDoubleTapEvent(e);
	}

	@Override
	public boolean onDown(@NonNull MotionEvent e)
	{

		T route = detector.get(e);
		return route.onDown(e);
	}

	@Override
	public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX,
			float velocityY)
	{

		// Two-event callbacks such as fling and scroll pick their listener from e2, the latest
		// event, not from the gesture's starting event e1.
		T route = detector.get(e2);
		return route.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(@NonNull MotionEvent e)
	{

		T route = detector.get(e);
		route.onLongPress(e);
	}

	@Override
	public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX,
			float distanceY)
	{

		T route = detector.get(e2);
		return route.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onShowPress(@NonNull MotionEvent e)
	{

		T route = detector.get(e);
		route.onShowPress(e);
	}

	@Override
	public boolean onSingleTapConfirmed(@NonNull MotionEvent e)
	{

		T route = detector.get(e);
		return route.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(@NonNull MotionEvent e)
	{

		T route = detector.get(e);
		return route.onSingleTapUp(e);
	}
}
