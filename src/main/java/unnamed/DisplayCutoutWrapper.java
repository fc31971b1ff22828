/*
 * Wraps a possibly null DisplayCutout, with equals, hashCode and toString delegating to it. Two
 * wrappers are equal when their cutouts are equal or both are null. Api28Helper holds static
 * pass-throughs to the DisplayCutout constructor and getters.
 */
package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Objects;

public final class DisplayCutoutWrapper {
	public final DisplayCutout cutout;
	
	public DisplayCutoutWrapper(final DisplayCutout cutout) {
		this.cutout = cutout;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && DisplayCutoutWrapper.class == o.getClass()) {
			final DisplayCutoutWrapper other = (DisplayCutoutWrapper) o;
			return Objects.equals(cutout, other.cutout);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// A null cutout hashes to 0, which keeps hashing consistent with equals treating two null
		// cutouts as equal.
		return cutout == null ? 0 : cutout.hashCode();
	}
	
	@NonNull
	@Override
	public String toString() {
		return "DisplayCutoutCompat{" + cutout + "}";
	}
	
	/**
	 * DisplayCutout exists only from API 28, so these calls need a version check before they run.
	 */
	public static final class Api28Helper {
		public static DisplayCutout create(final Rect rect, final List<Rect> list) {
			return new DisplayCutout(rect, list);
		}
		
		public static List<Rect> getBoundingRects(final DisplayCutout displayCutout) {
			return displayCutout.getBoundingRects();
		}
		
		public static int getSafeInsetBottom(final DisplayCutout displayCutout) {
			return displayCutout.getSafeInsetBottom();
		}
		
		public static int getSafeInsetLeft(final DisplayCutout displayCutout) {
			return displayCutout.getSafeInsetLeft();
		}
		
		public static int getSafeInsetRight(final DisplayCutout displayCutout) {
			return displayCutout.getSafeInsetRight();
		}
		
		public static int getSafeInsetTop(final DisplayCutout displayCutout) {
			return displayCutout.getSafeInsetTop();
		}
	}
}
