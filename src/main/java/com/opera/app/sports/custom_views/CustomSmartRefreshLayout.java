/*
 * SmartRefreshLayout that changes how a running fling ends, and that drops any touch event whose
 * dispatch throws IllegalArgumentException.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CustomSmartRefreshLayout extends SmartRefreshLayout {
    public CustomSmartRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void computeScroll() {
        Scroller localScroller = mScroller;
        // While the scroller is running, a negative final Y means the fling heads toward the
        // header and a positive one toward the footer. If that side is enabled and the content can
        // refresh or load more there, the fling is stopped at once; otherwise invalidate keeps the
        // scroll going.
        if (localScroller.computeScrollOffset()) {
            int curListY = localScroller.getFinalY();
            if (curListY < 0 && (mEnableRefresh || mEnableOverScrollDrag) && mRefreshContent.canRefresh()
              || curListY > 0 && (mEnableLoadMore || mEnableOverScrollDrag) && mRefreshContent.canLoadMore()) {
                localScroller.forceFinished(true);
            } else {
                invalidate();
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }
}
