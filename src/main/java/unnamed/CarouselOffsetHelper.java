/*
 * Adapts a CarouselLayoutManager to the up0 callbacks. It answers size and padding queries from
 * the manager's fields, lays out each child at a top offset taken from the manager, shifts
 * children left or right, and builds or trims the rectangles used to place them. All horizontal
 * positioning goes through the left and right edges, and vertical extent comes only from top and
 * bottom values.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsetHelper extends up0 {
    public CarouselOffsetHelper(CarouselLayoutManager layoutManager) {
        super(0);
        this.layoutManager = layoutManager;
    }
    public final CarouselLayoutManager layoutManager;

    @Override
    public final int getChildWidth() {
        return this.layoutManager.M();
    }

    @Override
    public final int getStartSpace() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        return carouselLayoutManager.o - carouselLayoutManager.J();
    }

    @Override
    public final int getStartPadding() {
        // getStartPadding and getEndPaddingOffset depend on Y0() in opposite ways: whichever one
        // Y0() selects returns n, and the other returns 0.
        if (!this.layoutManager.Y0()) {
            return 0;
        }
        return this.layoutManager.n;
    }

    @Override
    public final int getEndPadding() {
        return 0;
    }

    @Override
    public final void layoutChild(View child, int childStart, int childEnd) {
        RecyclerView.LayoutManager manager = this.layoutManager;
        int top = manager.M();
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The bottom edge is top plus D(child) plus the child's top and bottom margins. The child
        // spans childStart to childEnd horizontally.
        int bottom = RecyclerView.LayoutManager.D(child) + layoutParams.topMargin + layoutParams.bottomMargin + top;
        RecyclerView.LayoutManager.T(child, childStart, top, childEnd, bottom);
    }

    @Override
    public final void offsetChild(float childPosition, float desiredPosition, Rect child, View availableSpace) {
        // Moves the view by desiredPosition minus (childPosition plus the rect's left edge). With
        // desired 100, childPosition 20 and left 30, the view moves 50 pixels to the right.
        availableSpace.offsetLeftAndRight((int) (desiredPosition - (childPosition + child.left)));
    }

    @Override
    public final int getEndSpace() {
        return this.layoutManager.n;
    }

    @Override
    public final int getEndPaddingOffset() {
        if (!this.layoutManager.Y0()) {
            return this.layoutManager.n;
        }
        return 0;
    }

    @Override
    public final RectF createRect(float childTop, float arrangementHeight, float childBottom, float childLeft) {
        // With childLeft 10, arrangementHeight 300 and childTop 200, this gives the rect (10, 0,
        // 290, 200).
        return new RectF(childLeft, 0.0f, arrangementHeight - childLeft, childTop);
    }

    @Override
    public final float getItemMargin(RecyclerView.LayoutParams params) {
        // Only the horizontal margins count.
        return params.rightMargin + params.leftMargin;
    }

    @Override
    public final void clipOverlap(RectF availableSpace, RectF arrangement, RectF bounds) {
        float f = arrangement.left;
        float f2 = bounds.left;
        // When the arrangement straddles the left bound, both left edges move right by the
        // overlap. An arrangement starting at 0 against a bound at 16 moves both edges by 16.
        if (f < f2 && arrangement.right > f2) {
            float f3 = f2 - f;
            availableSpace.left += f3;
            arrangement.left += f3;
        }
        float f4 = arrangement.right;
        float f5 = bounds.right;
        if (f4 > f5 && arrangement.left < f5) {
            float f6 = f4 - f5;
            // The right edges shrink by the overhang but never past their own left edges, so
            // widths stay non-negative.
            availableSpace.right = Math.max(availableSpace.right - f6, availableSpace.left);
            arrangement.right = Math.max(arrangement.right - f6, arrangement.left);
        }
    }

    @Override
    public final void adjustForFocus(RectF checkBounds, RectF focusLimit, RectF arrangement) {
        // When the focus limit lies entirely left of the arrangement, the right edge is floored
        // and pulled in by one (50.4 becomes 49), and left is kept no greater than right. The
        // second check mirrors this on the left side.
        if (focusLimit.right <= arrangement.left) {
            checkBounds.right = (float) Math.floor(checkBounds.right) - 1.0f;
            checkBounds.left = Math.min(checkBounds.left, checkBounds.right);
        }
        if (focusLimit.left >= arrangement.right) {
            checkBounds.left = (float) Math.ceil(checkBounds.left) + 1.0f;
            checkBounds.right = Math.max(checkBounds.left, checkBounds.right);
        }
    }
}
