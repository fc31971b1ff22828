package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A group of view animations, which can be started and
 * cancelled at the same time.
 */
public final class AnimationGroup {
	public long startDelay = -1;
	public Interpolator interpolator;
	public AnimationListener listener;
	public boolean running;
	
	public final ListenerAdapter animatorListener = new ListenerAdapter();
	public final ArrayList<ViewAnimationWrapper> children = new ArrayList<ViewAnimationWrapper>();
	
	private final class ListenerAdapter extends NoOpAttachListener {
		boolean started = false;
		/**
		 * Counts child end callbacks for the current run and is reset to zero once the whole group
		 * has ended.
		 */
		int endCount = 0;
		
		@Override
		public void onStart() {
			// Every child reports its own start, so the group listener hears onStart only once per
			// run.
			if (started) {
				return;
			}
			started = true;
			if (listener != null) {
				listener.onStart();
			}
		}
		
		@Override
		public void onEnd() {
			++endCount;
			// the group is finished once every child animation has ended
			if (endCount == children.size()) {
				if (listener != null) {
					listener.onEnd();
				}
				
				// Resetting here lets the next start() count ends from zero again.
				endCount = 0;
				started = false;
				running = false;
			}
		}
	}
	
	/** Cancels all the animations in this group. */
	public void cancel() {
		if (!running) {
			return;
		}
		
		Iterator iterator;
		for (iterator = children.iterator(); iterator.hasNext(); ((ViewAnimationWrapper) iterator.next()).end())
			;
		running = false;
	}
	
	/** Starts all the animations in this group. */
	public void start() {
		if (running) {
			return;
		}
		Iterator iterator = children.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			
			ViewAnimationWrapper animation = (ViewAnimationWrapper) iterator.next();
			
			// The default of -1 leaves each child's own delay untouched; zero or more overrides it
			// for every child.
			if (startDelay >= 0L) {
				animation.setDelay(startDelay);
			}
			if (interpolator != null) {
				View view = animation.viewRef.get();
				if (view != null) {
					view.animate().setInterpolator(interpolator);
				}
			}
			if (listener != null) {
				animation.addListener(animatorListener);
			}
			
			View view = animation.viewRef.get();
			if (view != null) {
				view.animate().start();
			}
			
		} while (true);
		
		// Set only after every child has been started, so a start() during this loop would still
		// see the group as idle.
		running = true;
	}
}
