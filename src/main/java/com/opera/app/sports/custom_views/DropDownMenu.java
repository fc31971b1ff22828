/*
 * Vertical menu container that gives all its children one common width. Unless the width is exact,
 * onMeasure measures the children again and again at narrowing widths until the widest and
 * narrowest differ by no more than maxHeight. It then remeasures every visible child at exactly
 * that width and sums their heights. The constructor sets the top and bottom padding from the
 * background's padding plus two outline heights read from attributes.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Arrays;

import unnamed.DensityUtils;
import unnamed.ViewStyleables;

public class DropDownMenu extends LinearLayout {

    /**
     * Used in onMeasure as the largest allowed gap, in pixels, between the widest and narrowest
     * child; attribute index 0 overrides the default of 200.
     */
    public int maxHeight = 200;

    public DropDownMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray a = context.obtainStyledAttributes(attributeSet, ViewStyleables.DROP_DOWN_MENU);
        maxHeight = a.getDimensionPixelSize(0, maxHeight);

        int outlineTopHeight = a.getDimensionPixelSize(2, 0);
        int outlineBottomHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();

        setOrientation(VERTICAL);

        Rect rect = new Rect();
        if (getBackground() != null) {
            getBackground().getPadding(rect);
        }

        // The layout's top and bottom padding are replaced by the background's own padding plus
        // the outline heights; the left and right padding are kept.
        setPadding(
          getPaddingLeft(),
          rect.top + outlineTopHeight,
          getPaddingRight(),
          rect.bottom + outlineBottomHeight
        );
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // An exact width is taken as given and measured the plain LinearLayout way.
        if (specMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int size;
        if (specMode == MeasureSpec.UNSPECIFIED) {
            // When the parent sets no limit, the screen width serves as the ceiling.
            size = View.MeasureSpec.getSize(
              MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), MeasureSpec.AT_MOST));
        } else {
            size = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        int minWidth = Math.min(getSuggestedMinimumWidth(), size);
        final int childCount = getChildCount();

        // With one child or none there is nothing to equalise.
        if (childCount < 2) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST),
              heightMeasureSpec
            );
            return;
        }

        final int[] widths = new int[getChildCount()];
        // Starting every cached width at Integer.MAX_VALUE forces the first pass to measure each
        // visible child; later passes remeasure only the children still wider than the current
        // limit.
        Arrays.fill(widths, Integer.MAX_VALUE);

        // Narrow the available width step by step until the children's widths are close to each other
        int width = size - getPaddingLeft() - getPaddingRight();
        int maxWidth;
        int tries = 0;
        while (true) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

            int smallestWidth = Integer.MAX_VALUE;
            int largestWidth = 0;

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                int childWidth = widths[i];
                if (childWidth > width) {
                    final MarginLayoutParams lp =
                      (MarginLayoutParams) child.getLayoutParams();

                    int topMarginHeight = getPaddingTop() + lp.topMargin + lp.bottomMargin;
                    int bottomMarginHeight = getPaddingBottom();

                    int usedWidth = topMarginHeight + bottomMarginHeight;

                    child.measure(childWidthSpec,
                      getChildMeasureSpec(heightMeasureSpec, usedWidth, lp.height)
                    );

                    childWidth = Math.max(child.getMeasuredWidth(), minWidth);

                    widths[i] = childWidth;
                }
                smallestWidth = Math.min(childWidth, smallestWidth);
                largestWidth = Math.max(childWidth, largestWidth);
            }

            final int differenceInWidths = largestWidth - smallestWidth;

            // Example with maxHeight 200 and 400 px available: children measuring 380 and 60
            // differ by 320, so the step is 80 and the limit becomes 300. The 380 child is
            // remeasured at most 300; if it now wraps to 290, the gap of 230 still fails and the
            // limit drops to 290 - 57 = 233.
            if (differenceInWidths <= maxHeight && largestWidth <= width) {
                maxWidth = largestWidth < minWidth ? minWidth : largestWidth;
                break;
            }

            tries++;
            // Gives up after eleven failed checks and settles for the widest width found.
            if (tries > 10) {
                maxWidth = largestWidth;
                break;
            }

            final int shrinkStep = differenceInWidths / 4;
            // A gap under 4 px gives a zero step, which would narrow nothing, so the loop ends.
            if (shrinkStep <= 0) {
                maxWidth = largestWidth;
                break;
            }

            width = largestWidth - shrinkStep;

            // The limit never goes below the minimum width, which was already capped at the
            // available size.
            if (width < minWidth) {
                maxWidth = minWidth;
                break;
            }
        }

        int contentWidth = Math.max(maxWidth, 0);

        int height = getPaddingTop() + getPaddingBottom();
        // width is reused here to hold an exact measure spec, so every visible child ends up with
        // the same content width.
        width = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int topMarginHeight = getPaddingTop() + lp.topMargin + lp.bottomMargin;
            int bottomMarginHeight = getPaddingBottom();
            int totalPaddingHeight = topMarginHeight + bottomMarginHeight;
            child.measure(width,
              getChildMeasureSpec(heightMeasureSpec, totalPaddingHeight, lp.height)
            );
            // The height is the padding plus each child's measured height and vertical margins.
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(getPaddingLeft() + contentWidth + getPaddingRight(), height);
    }
}
