/*
 * Swallows the end of a gesture on a RecyclerView once interception has been requested. While
 * mIntercepting is set, the next ACTION_UP is intercepted and the flag is cleared; an ACTION_DOWN
 * clears the flag without intercepting.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class InterceptFilter implements ResetHandler, RecyclerView.OnItemTouchListener {

	public boolean mIntercepting;

	@Override
	public final boolean isActive() {
		return mIntercepting;
	}

	@Override
	public final void reset() {
		mIntercepting = false;
	}

	@Override
	public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// Throws on every call, so disallow-intercept requests must never be routed to this
		// listener directly.
		throw new UnsupportedOperationException("Wrap me in an InterceptFilter.");
	}

	@Override
	public final void onTouchEvent(@NonNull RecyclerView rv,
			@NonNull MotionEvent event) {
	}

	@Override
	public final boolean onInterceptTouchEvent(@NonNull RecyclerView view,
			@NonNull MotionEvent event) {
		if (event.getActionMasked()
				== MotionEvent.ACTION_UP && mIntercepting) {
			mIntercepting = false;
			return true;
		}
		if (event.getActionMasked()
				== MotionEvent.ACTION_DOWN && mIntercepting) {
			mIntercepting = false;
		}
		return false;
	}
}
