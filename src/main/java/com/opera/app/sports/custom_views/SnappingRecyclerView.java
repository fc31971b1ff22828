/*
 * Turns a horizontal fling on a LinearLayoutManager into a scroll by a fixed number of items.
 * fling picks a target position from the fling direction and slidInterval. slidAttract then
 * chooses whether the target lines up with the start edge or is centered, and smoothScrollBy makes
 * the move. Both settings come from styled attributes in the constructor and can be changed later
 * through the setters, while ignoreStartOffset only affects start-edge alignment. Layout managers
 * other than LinearLayoutManager, and vertical lists, fall back to RecyclerView's own fling.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.CompatUtils2;
import unnamed.DensityUtils;
import unnamed.ViewStyleables;

public class SnappingRecyclerView extends RecyclerView {

    public interface PreScrollListener {
    }

    /**
     * When set, start-edge alignment puts the item exactly at the edge instead of leaving a small
     * gap before it.
     */
    public boolean ignoreStartOffset;

    public final boolean snapEnabled = true;

    /**
     * Alignment mode read by fling: 1 lines the target up with the start edge and 2 centers it.
     * Any other value skips the scroll, but fling still reports the gesture as handled.
     */
    public int slidAttract = 1;

    /**
     * Number of items one fling moves; values below 1 are treated as 1.
     */
    public int slidInterval = 1;

    public SnappingRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index into the ViewStyleables.SnappingRecyclerView array: index 0
        // is the alignment mode and index 1 the interval, each defaulting to the field's current
        // value.
        final TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.SnappingRecyclerView);

        slidAttract = a.getInt(0, slidAttract);
        slidInterval = a.getInt(1, slidInterval);
        a.recycle();
    }

    public void setIgnoreStartOffset(final boolean ignoreStartOffset) {
        this.ignoreStartOffset = ignoreStartOffset;
    }

    public void setSlidAttract(final int slidAttract) {
        this.slidAttract = slidAttract;
    }

    public void setSlidInterval(final int slidInterval) {
        this.slidInterval = slidInterval;
    }

    /**
     * Gap kept before the item in start-edge alignment: 0 when ignoreStartOffset is set, otherwise
     * the DensityUtils.dpToPx(10.0F) result truncated to an int.
     */
    private int getScrollToStartOffset() {
        if (ignoreStartOffset) {
            return 0;
        }
        return (int) DensityUtils.dpToPx(10.0F);
    }

    /**
     * Returns false when there is no adapter or layout manager, when layout is suppressed, when
     * the fling is too slow or when a nested parent takes it, so RecyclerView does not treat those
     * cases as handled.
     */
    @Override
    public final boolean fling(int velocityX, int velocityY) {
        if (!snapEnabled) {
            return super.fling(velocityX, velocityY);
        }
        final Adapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        }

        final LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        } else if (isLayoutSuppressed()) {
            return false;
        }

        boolean horizontal = getLayoutManager().canScrollHorizontally();
        // Only a horizontal LinearLayoutManager takes the item-stepping path below.
        if (!(getLayoutManager() instanceof LinearLayoutManager) || !horizontal) {
            return super.fling(velocityX, velocityY);
        }

        // Velocities below the fling threshold do not snap.
        if (Math.abs(velocityX) < getMinFlingVelocity()) {
            velocityX = 0;
        }
        if (velocityX == 0) {
            return false;
        }
        // Give a nested scrolling parent the chance to consume the fling first.
        if (dispatchNestedPreFling(velocityX, velocityY)) {
            return false;
        }

        dispatchNestedFling(velocityX, velocityY, true);

        // Reverse layout and right-to-left direction each flip the sign, so that a positive
        // velocity steps toward higher adapter positions; with both set, the two flips cancel.
        final LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
        if (llm.getReverseLayout()) {
            velocityX *= -1;
        }
        if (1 == getLayoutDirection()) {
            velocityX *= -1;
        }

        // Example: with slidInterval 2, a forward fling whose first visible position is 4 targets
        // 6, and a backward fling whose first completely visible position is 4 targets 2.
        final int interval = Math.max(1, slidInterval);
        int position;
        if (velocityX > 0) {
            position = llm.findFirstVisibleItemPosition();
            if (position == NO_POSITION) {
                return false;
            }
            position += interval;
        } else {
            // The backward move starts from the adapter position of the first completely visible
            // view, and falls back to the last visible position when there is none.
            final View firstVisibleView = llm.findViewByPosition(llm.findFirstCompletelyVisibleItemPosition());
            position = NO_POSITION;
            if (firstVisibleView != null) {
                position = llm.getPosition(firstVisibleView);
            }
            if (position == NO_POSITION) {
                position = llm.findLastVisibleItemPosition();
                if (position == NO_POSITION) {
                    return false;
                }
            }
            position -= interval;
        }

        // The target is passed to CompatUtils2.clampInt with 0 and the last adapter index as its
        // bounds before any scroll distance is worked out.
        position = CompatUtils2.clampInt(position, 0, adapter.getItemCount() - 1);

        if (position == NO_POSITION) {
            return false;
        }

        switch (slidAttract) {
            case 1:
                // Scroll so the target item lines up with the start edge.
                final LayoutManager lm = getLayoutManager();
                if (lm instanceof LinearLayoutManager && lm.canScrollHorizontally()) {
                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
                    final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition != -1) {
                        final View view = lm.findViewByPosition(firstVisibleItemPosition);
                        if (view != null && view.getParent() == this) {
                            final Rect layoutDecorated = new Rect();
                            lm.calculateItemDecorationsForChild(view, layoutDecorated);
                            int marginStart = layoutDecorated.left + layoutDecorated.right;
                            final boolean isRtl = 1 == getLayoutDirection();
                            int offset = isRtl ? view.getRight() - getWidth() : view.getLeft();
                            offset += getScrollToStartOffset() * (isRtl ? 1 : -1);
                            // The distance assumes every item has the first visible view's width
                            // plus its horizontal decorations. Example, left to right: first
                            // visible position 3 with left -20, width 100 and decorations 8,
                            // target 5 and a 10 px gap give an offset of -30 plus 2 × 108 = 216,
                            // so the list scrolls by 186.
                            final int wantedScrollX = (isRtl ? -1 : 1) * (view.getWidth() + marginStart) * (position - firstVisibleItemPosition);
                            smoothScrollBy(offset + wantedScrollX, 0);
                        }
                    }
                }
                break;
            case 2:
                // Scroll so the target item is centered.
                final LayoutManager layoutManager1 = getLayoutManager();
                if (layoutManager1 instanceof LinearLayoutManager && layoutManager1.canScrollHorizontally()) {
                    final View itemView = layoutManager1.findViewByPosition(position);
                    if (itemView != null) {
                        // Example: a 400 px wide list and a 100 px item whose left edge is at 250
                        // give an offset of 150 and a scroll of 100, leaving the item at 150..250.
                        // Nothing scrolls unless the target view is already laid out.
                        int offset = (getWidth() - itemView.getWidth()) / 2;
                        final int wantedScrollX = itemView.getLeft() - offset;
                        smoothScrollBy(wantedScrollX, 0);
                    }
                }
                break;
        }
        // Reached for every computed target, whether or not a scroll was started.
        return true;
    }

    public void setPreScrollListener(@Nullable final PreScrollListener preScrollListener) {
    }
}
