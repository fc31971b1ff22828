/*
 * Tests a view against a point. Each call is passed up the parent chain, so the root target's
 * point and enabled flag decide the result.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public final class TouchTarget {
	public PointF point;
	public boolean enabled = true;
	public TouchTarget parent;

	public final boolean containsView(View view) {
		TouchTarget touchTarget = this.parent;
		if (touchTarget != null) {
			return touchTarget.containsView(view);
		}
		// Only a target with no parent reaches ViewUtils. The point and enabled values of a child
		// are ignored.
		return ViewUtils.isInside(view, this.point, this.enabled);
	}

	public final boolean hitTest(View view) {
		TouchTarget touchTarget = this.parent;
		if (touchTarget != null) {
			return touchTarget.hitTest(view);
		}
		return ViewUtils.hitTest(view, this.point);
	}
}
