/*
 * Shows a page of stacked children (top RecyclerView, web view, bottom RecyclerView) as one
 * continuous scrollable page. onFinishInflate must run first, because it looks up the three
 * children that every later step relies on. Drags are taken over in onInterceptTouchEvent and
 * handled by scrollByDelta, which scrolls the child at the matching viewport edge if it can still
 * move. Otherwise it scrolls this view itself, limited by getScrollBoundary. Flings run through an
 * OverScroller in a combined coordinate space whose steps computeScroll feeds back into
 * scrollByDelta. scrollTo keeps edge children fully scrolled, reports visible percentages to the
 * ScrollListener and posts an ArticleScrollEvent; with no visible native container most paths fall
 * back to plain ViewGroup behaviour.
 */
package com.opera.app.sports.browser.webview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;
import com.opera.app.sports.api.NewsFeedArticle;
import com.opera.app.sports.custom_views.ProgressBar;

import unnamed.ArticleScrollEvent;
import unnamed.CallbackDispatcher2;
import unnamed.EventBus;
import unnamed.SeparatorItemDecoration;
import unnamed.TopLayoutChangeListener;
import unnamed.WebContainer;

public class ArticleBrowserView extends ViewGroup implements WebContainer {
    /**
     * Runs the flings started on ACTION_UP in onTouchEvent; computeScroll moves it forward each
     * frame.
     */
    public final OverScroller scroller;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Two pixels below the system slop, so a vertical drag is detected slightly sooner; it is
     * compared against the distance from downY.
     */
    public final int touchSlop;
    public RecyclerView topContainer;
    public RecyclerView bottomContainer;
    public BaseWebView webView;
    /**
     * previousY and lastY hold the two most recent touch Y positions, and their difference is the
     * drag step for each event; downY keeps the ACTION_DOWN position for the slop test.
     */
    public int previousY;
    public int lastY;
    public int downY;
    public boolean isDragging;
    /**
     * Last scroller position already applied, in the combined coordinate built on ACTION_UP; it is
     * reset to 0 whenever scrollByDelta ends a fling.
     */
    public int flingY = -1;
    /**
     * True only while scrollByDelta is running.
     */
    public boolean isDispatchingScroll;
    public VelocityTracker velocityTracker;
    @NonNull
    public final Rect visibleRect = new Rect();
    /**
     * When set, and a web view exists, every scrollTo posts an ArticleScrollEvent for it.
     */
    public NewsFeedArticle article;

    public ArticleBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edge glow is disabled here and on the web view, because the scroll hand-off between
        // children would otherwise show glow at inner boundaries.
        setOverScrollMode(OVER_SCROLL_NEVER);

        scroller = new OverScroller(getContext());
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop() - 2;
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    /**
     * Moves a child to its end. A RecyclerView jumps to its last adapter position and a
     * BaseWebView scrolls to content height minus its own height; any other view type is left
     * unchanged.
     */
    public static void scrollViewToBottom(@NonNull View view) {
        if (!view.canScrollVertically(1)) {
            // Already on bottom
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        } else if (view instanceof BaseWebView) {
            BaseWebView webView = (BaseWebView) view;
            webView.scrollTo(0, webView.getVerticalScrollRange() - webView.getHeight());
        }
    }

    /**
     * Returns the index of the first non-gone child that covers the top edge of the viewport, or
     * -1 if there is none. For example, with children at 0-300, 300-1300 and 1300-1800 and scrollY
     * 450, the result is 1.
     */
    private int getFirstViewInViewport() {
        final int scrollY = getScrollY();
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);

            if (view.getVisibility() == GONE) {
                continue;
            }

            if (view.getHeight() == 0 && view.getTop() == scrollY
                    || view.getTop() <= scrollY && view.getBottom() > scrollY) {
                // Include views with no height if they are positioned exactly at the
                // current scroll position. This is to include empty recyclerviews, etc.
                return i;
            }
        }

        return -1;
    }

    /**
     * Own scroll limit: the content range from computeVerticalScrollRange minus the visible
     * height.
     */
    private int getMaxScrollRange() {
        return computeVerticalScrollRange() - getHeight();
    }

    /**
     * How far the web view may scroll: content height minus visible height, bounded to 0 and the
     * web view's own maximum. For example, a range of 5000 with a height of 1200 gives 3800 unless
     * getMaxScrollY is lower. The result is 0 when there is no web view.
     */
    private int getWebViewMaxScrollY() {
        if (webView == null) return 0;

        final int webViewContentHeight = webView.getVerticalScrollRange();
        final int webViewVisibleHeight = webView.getHeight();

        return MathUtils.clamp(
                webViewContentHeight - webViewVisibleHeight,
                0,
                webView.getMaxScrollY()
        );
    }

    @Override
    public final void release() {
        if (webView != null) {
            webView.release();
        }
    }

    /**
     * Gives the own scroll position where a drag in the given direction must stop so a child can
     * take over. Scrolling down with the top container at 0-300, the web view below it able to
     * scroll, and scrollY 100, the top container's bottom of 300 is returned. That position lines
     * the web view up with the viewport top. Any direction other than -1 falls through to the
     * maximum range.
     */
    public final int getScrollBoundary(int direction) {
        final int scrollY = getScrollY();
        final int childCount = getChildCount();
        final int boundaryUp = 0;
        final int boundaryDown = getMaxScrollRange();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }

            // For scroll up, we should not stop at the current view
            // if the view before it is scrollable in the same direction
            View prev = null;
            // Looks for the nearest visible child before this one; a scrollable neighbour above
            // also counts as a stop.
            if (direction == -1) {
                for (int j = i - 1; j >= 0; j--) {
                    View candidate = getChildAt(j);
                    if (candidate.getVisibility() != GONE) {
                        prev = candidate;
                        break;
                    }
                }
                if (view.getTop() < scrollY
                        && (view.canScrollVertically(-1)
                        || (prev != null && prev.canScrollVertically(-1)))) {
                    return view.getTop();
                }
                // For scroll down, we should not stop at the current view
                // if the view after it is scrollable in the same direction
            } else if (direction == 1) {
                // In this branch prev holds the nearest visible child after the current one.
                for (int j = i + 1; j < childCount; j++) {
                    View candidate = getChildAt(j);
                    if (candidate.getVisibility() != GONE) {
                        prev = candidate;
                        break;
                    }
                }
                if (view.getBottom() > scrollY
                        && (view.canScrollVertically(1)
                        || (prev != null && prev.canScrollVertically(1)))) {
                    return view.getBottom();
                }
            }
        }

        // No child needs a stop, so the limit is the edge of this view's own range.
        return direction == -1 ? boundaryUp : boundaryDown;
    }

    /**
     * Null is ignored. Each call adds another item decoration, so calling it twice on one
     * RecyclerView stacks the spacing.
     */
    public final void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);

        int itemSpacing = recyclerView.getResources().getDimensionPixelOffset(
                R.dimen.item_vertical_margin_large);
        SeparatorItemDecoration itemDecoration = new SeparatorItemDecoration(0, itemSpacing);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVisibility(VISIBLE);
    }

    @Override
    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Each animation frame, the change in the scroller's position since flingY is passed to
     * scrollByDelta as a fling step. For example, flingY 1000 and currY 1040 scroll content 40
     * pixels down.
     */
    @Override
    public final void computeScroll() {
        if (!hasVisibleNativeContainer()) {
            super.computeScroll();
            return;
        }

        if (scroller.computeScrollOffset()) {
            int lastY = flingY;
            final int currentY = scroller.getCurrY();
            if (lastY != currentY) {
                scrollByDelta(currentY - lastY, true);
                lastY = currentY;
            }

            flingY = lastY;
            // When awakenScrollBars does not already invalidate, the next frame is scheduled here
            // so computeScroll keeps running until the scroller finishes.
            if (!awakenScrollBars()) {
                postInvalidateOnAnimation();
            }
        }

        super.computeScroll();
    }

    /**
     * The inherited range only covers the view's own height, so it is raised to the bottom of the
     * bottom container. With a height of 1800 and a container bottom of 4200, the range is 4200
     * and the maximum own scroll is 2400.
     */
    @Override
    public final int computeVerticalScrollRange() {
        int range = super.computeVerticalScrollRange();
        if (hasVisibleNativeContainer() && bottomContainer != null) {
            range = Math.max(range, bottomContainer.getBottom());
        }
        return range;
    }

    /**
     * Positive delta moves content toward the end. Children are checked from the last one back,
     * and only the first child that both touches the relevant viewport edge and can still scroll
     * that way gets the step. If none takes it, this view scrolls itself up to the next scroll
     * boundary. When fling is true and the movement cannot continue, the scroller is stopped.
     */
    public final void scrollByDelta(int delta, boolean fling) {
        final int scrollY = getScrollY();
        // A zero step returns before any state is touched.
        if (delta == 0) {
            return;
        }
        final boolean isUp = delta < 0;

        boolean scrolled = false;
        boolean flingStopped = false;

        isDispatchingScroll = true;

        if (isUp) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View view = getChildAt(i);

                // Find a view that's ready to be scrolled
                if (view.getBottom() < getHeight() + scrollY || !view.canScrollVertically(-1)) {
                    continue;
                }

                // Clamp the delta to the actual "WebView" scroll position
                int newDelta = delta;
                if (view == webView) {
                    // The web view step is capped at its own scrollY so it stops exactly at its
                    // top; a cap of 0 means it is already there, which ends a fling.
                    final int scrollAmount = Math.min(Math.abs(delta), view.getScrollY());
                    newDelta = -scrollAmount;
                }

                if (newDelta != 0) {
                    view.scrollBy(0, newDelta);
                } else {
                    // Scrolled only by zero, found a terminal view
                    flingStopped = true;
                }

                scrolled = true;
                break;
            }
        } else {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View view = getChildAt(i);

                // Find a view that's ready to be scrolled
                if (view.getTop() > scrollY || !view.canScrollVertically(1)) {
                    continue;
                }

                // Clamp the delta to the actual "WebView" scroll position
                int newDelta = delta;
                if (view == webView) {
                    // The web view step is capped at the room left before getWebViewMaxScrollY.
                    // For example, scrollY 3700 with a maximum of 3800 turns a step of 250 into
                    // 100.
                    int wvScrollBoundary = getWebViewMaxScrollY();
                    final int diff = wvScrollBoundary - webView.getScrollY();
                    newDelta = Math.min(Math.abs(newDelta), diff);
                }

                if (!fling || !(view == bottomContainer)) {
                    view.scrollBy(0, newDelta);
                    scrolled = true;
                } else {
                    // A fling reaching the bottom container hands its current velocity to the
                    // RecyclerView's own fling and ends this view's fling.
                    final int velocity = (int) scroller.getCurrVelocity();
                    if (bottomContainer.fling(0, velocity)) {
                        scrolled = true;
                        flingStopped = true;
                    }
                }

                if (scrolled) {
                    break;
                }
            }
        }

        // No child consumed the scroll, so scroll this view itself
        if (!scrolled) {
            // The step is limited to the next boundary so a child can take over. For example,
            // scrollY 250, a boundary of 300 and a step of 120 move only 50.
            if (hasVisibleNativeContainer()) {
                final int absDelta = Math.abs(delta);
                if (delta > 0) {
                    int allowedLimit = getScrollBoundary(1) - getScrollY();
                    delta = Math.min(allowedLimit, absDelta);
                } else if (delta < 0) {
                    int allowedLimit = getScrollY() - getScrollBoundary(-1);
                    delta = -Math.min(absDelta, allowedLimit);
                } else {
                    delta = 0;
                }
            }

            if (delta != 0) {
                // View.scrollBy goes through the scrollTo override, so clamping, edge-child fixes
                // and listener updates still apply.
                super.scrollBy(0, delta);
            } else {
                // Did not scroll, stop flinging
                flingStopped = true;
            }
        }

        if (fling && flingStopped) {
            scroller.forceFinished(true);
            flingY = 0;
        }

        isDispatchingScroll = false;
    }

    /**
     * After this, hasVisibleNativeContainer is false because the web view is gone, so touch and
     * scroll handling fall back to the defaults.
     */
    @Override
    public final void destroy() {
        scrollListener = null;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * All three children must be resolved, and at least one of the two RecyclerViews must be
     * visible with a nonzero height. The web view's visibility is not checked.
     */
    public final boolean hasVisibleNativeContainer() {
        // Native containers visible and have height
        return (topContainer != null
                && webView != null
                && bottomContainer != null
                && ((bottomContainer.getVisibility() == VISIBLE && bottomContainer.getHeight() != 0)
                || (topContainer.getVisibility() == VISIBLE && topContainer.getHeight() != 0)));
    }

    /**
     * Event coordinates are relative to this view, while child bounds are in scrolled content
     * coordinates, so scrollY is subtracted. A child at top 300 with scrollY 200 is hit by y 150.
     * Horizontal scroll is not taken into account.
     */
    public final boolean isTouchInside(ViewGroup viewGroup, @NonNull MotionEvent event) {
        if (viewGroup == null || viewGroup.getVisibility() != VISIBLE) {
            return false;
        }

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int scrollY = getScrollY();

        return y >= viewGroup.getTop() - scrollY && y < viewGroup.getBottom() - scrollY
                && x >= viewGroup.getLeft() && x < viewGroup.getRight();
    }

    @Override
    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public final void loadUrl(@NonNull String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * MarginLayoutParams are needed because onMeasure and onLayout use margins and cast every
     * child's params to that type.
     */
    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public RecyclerView getBottomNativeViewContainer() {
        return bottomContainer;
    }

    @Override
    public RecyclerView getTopNativeViewContainer() {
        return topContainer;
    }

    @Override
    public String getUrl() {
        return webView != null ? webView.getUrl() : "";
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public BaseWebView getWebView() {
        return webView;
    }

    /**
     * The layout must contain page_top and webview, because both are used right away without a
     * null check; page_bottom may be missing, which leaves the native-container paths off.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        topContainer = findViewById(R.id.page_top);
        topContainer.addOnLayoutChangeListener(new TopLayoutChangeListener(this, 1));

        webView = findViewById(R.id.webview);
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        webView.setScrollChangeListener(new CallbackDispatcher2(this, 5));

        bottomContainer = findViewById(R.id.page_bottom);
    }

    /**
     * Stacks visible children top to bottom from the top padding, each placed below the previous
     * one's bottom margin plus its own top margin. The scroll position is then restored against
     * the child that covered the viewport top before relayout. For example, if the web view was at
     * 300 with scrollY 500 and is now at 400-1600, scrollY stays 500; had scrollY been exactly
     * 300, it moves to 400 so the web view stays aligned.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (topContainer == null || webView == null) {
            return;
        }

        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        int currentTop = parentTop;

        // Should not scroll down if currently on top
        int firstViewInViewportIndex = getFirstViewInViewport();

        final boolean topView =
                firstViewInViewportIndex != -1
                        && getChildAt(firstViewInViewportIndex).getTop() == getScrollY();

        // Should not scroll down if top container is empty
        final boolean emptyTopContainer =
                firstViewInViewportIndex == 0
                        && topContainer.getMeasuredHeight() != topContainer.getHeight()
                        && (topContainer.getMeasuredHeight() - topContainer.getPaddingTop()
                                - topContainer.getPaddingBottom()) == 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            final MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            final int currentLeft = parentLeft;

            int childLeft = currentLeft + params.leftMargin;
            int childTop = currentTop + params.topMargin;
            int childRight = childLeft + width;
            int childBottom = childTop + height;

            child.layout(childLeft, childTop, childRight, childBottom);

            currentTop = childBottom + params.bottomMargin;
        }

        final int currentScrollY = getScrollY();
        int newScrollY = 0;
        if (!emptyTopContainer) {
            if (firstViewInViewportIndex != -1) {
                newScrollY = getChildAt(firstViewInViewportIndex).getTop();
                if (!topView) {
                    newScrollY = MathUtils.clamp(currentScrollY,
                            newScrollY,
                            getChildAt(firstViewInViewportIndex).getBottom());
                }
            } else {
                // No child covers the viewport top, so the current position is kept and scrollTo
                // clamps it.
                newScrollY = currentScrollY;
            }
        }

        // This runs through the scrollTo override, so the result is clamped to the new range and
        // edge children are adjusted.
        scrollTo(getScrollX(), newScrollY);
    }

    /**
     * Each child is measured with its margins against the full parent spec. This view's own size
     * then comes from the spec rather than the children's total, and computeVerticalScrollRange
     * supplies the content height.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reports how much of each container is on screen as whole percentages. For example, 150
     * visible pixels of a 600 pixel container give 25, and a container that is not visible gives
     * 0. The Math.max guard avoids dividing by zero for an empty container.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (!hasVisibleNativeContainer() || scrollListener == null
                || topContainer == null || bottomContainer == null) {
            return;
        }

        int topPercent = 0;
        if (topContainer.getLocalVisibleRect(visibleRect)) {
            topPercent = visibleRect.height() * 100 / Math.max(topContainer.getHeight(), 1);
        }

        int bottomPercent = 0;
        if (bottomContainer.getLocalVisibleRect(visibleRect)) {
            bottomPercent = visibleRect.height() * 100 / Math.max(bottomContainer.getHeight(), 1);
        }

        scrollListener.onScrollChanged(topPercent, bottomPercent);
    }

    /**
     * Because the request is dropped and not passed to ancestors, onInterceptTouchEvent keeps
     * seeing moves even when the web view or a RecyclerView asks to keep the gesture.
     */
    @Override
    public final void requestDisallowInterceptTouchEvent(boolean ignored) {
        // Children may not stop this view from intercepting touches
    }

    /**
     * After clamping, children outside the new viewport are left at the edge that faces it. A
     * child ending above the viewport bottom is scrolled to its end, and one starting below the
     * viewport top goes back to its start. Content that scrolls into view then continues
     * seamlessly from the edge.
     */
    @Override
    public final void scrollTo(int x, int newScrollY) {
        newScrollY = MathUtils.clamp(newScrollY, 0, getMaxScrollRange());

        // Fallback to regular behaviour if no native view containers are visible
        if (!hasVisibleNativeContainer()) {
            super.scrollTo(x, newScrollY);
            return;
        }

        final int keepInViewBottom = newScrollY + getHeight();
        final int keepInViewTop = newScrollY;
        final int count = getChildCount();

        // Ensure that no scrollable children on the edges of the viewport are above/below the scroll target
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            if (view.getBottom() < keepInViewBottom && view.canScrollVertically(1)) {
                scrollViewToBottom(view);
            } else if (view.getTop() > keepInViewTop && view.canScrollVertically(-1)) {
                if (!view.canScrollVertically(-1)) {
                    // Already at top
                } else if (view instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) view;
                    recyclerView.scrollToPosition(0);
                } else if (view instanceof BaseWebView) {
                    BaseWebView webView = (BaseWebView) view;
                    webView.scrollTo(0, 0);
                }
            }
        }

        // Do the scroll
        int currentY = getScrollY();
        super.scrollTo(x, newScrollY);
        newScrollY = getScrollY();

        // If the scroll position did not change, dispatch the callback manually
        if (currentY == getScrollY()) {
            onScrollChanged(x, newScrollY, x, currentY);
        }

        if (webView != null && article != null) {
            EventBus.post(
                    new ArticleScrollEvent(newScrollY, article));
        }
    }

    /**
     * The Y history is recorded before any early return, so positions stay current even for
     * touches that are not taken. Once a move passes the slop in a direction this view can scroll,
     * isDragging turns true and the gesture is stolen from the children. Moves during interception
     * already scroll through scrollByDelta.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastY = (int) event.getY();
                previousY = lastY;
                downY = previousY;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL: {
                previousY = lastY;
                lastY = (int) event.getY();
                break;
            }
        }

        if (!hasVisibleNativeContainer()) {
            return super.onInterceptTouchEvent(event);
        }

        // Only handle inputs on inside the touchable areas
        if (!(isTouchInside(topContainer, event)
                || isTouchInside(webView, event)
                || isTouchInside(bottomContainer, event))) {
            // Touches outside all three children are left to them and never start a drag here.
            return false;
        }

        boolean yMoved;
        int currentY = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);

                // A touch during a running fling stops it and claims the gesture at once, so the
                // fling does not keep moving under the finger.
                isDragging = !scroller.isFinished();
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                yMoved = Math.abs(currentY - downY) > touchSlop;
                // The finger moving down gives a positive dy, which scrolls content toward the
                // top; hence the negated value passed to scrollByDelta.
                int dy = lastY - previousY;

                if (yMoved) {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);
                    // Drag only if this view can scroll in the drag direction
                    final boolean scrollingUp = dy > 0;
                    final boolean topEdgeCanScrollUp = canScrollVertically(
                            scrollingUp ? -1 : 1);
                    isDragging = topEdgeCanScrollUp;
                }

                if (isDragging) {
                    scrollByDelta(-dy, false);
                }
            }
        }

        return isDragging;
    }

    /**
     * Handles drags that were taken over, scrolling by each move step, and starts a fling on
     * ACTION_UP. It returns false after ACTION_UP and ACTION_CANCEL because both clear isDragging.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!hasVisibleNativeContainer()) {
            return super.onTouchEvent(event);
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        int yToScroll;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                requestFocus();

                previousY = (int) event.getY();
                lastY = previousY;
                downY = previousY;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isDragging) {
                    previousY = lastY;
                    lastY = (int) event.getY();
                    yToScroll = lastY - previousY;

                    scrollByDelta(-yToScroll, false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    // Velocity is measured in pixels per second and capped at maxFlingVelocity. It
                    // is then negated, because an upward finger motion must scroll content toward
                    // the end.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    int initialVelocity = (int) velocityTracker.getYVelocity(0);
                    if (Math.abs(initialVelocity) > minFlingVelocity) {
                        initialVelocity = -initialVelocity;

                        // Emulate total scroll offset/range for fling
                        if (topContainer != null && webView != null && bottomContainer != null) {
                            // Cancel other scrolls
                            scroller.forceFinished(true);

                            // Pre-calculate fling parameters

                            // Scroll offset
                            final int topX = topContainer.computeVerticalScrollOffset();
                            // The start position adds the offsets of the three children to this
                            // view's scrollY. For example, web view scrollY 1200, both container
                            // offsets 0 and scrollY 300 give flingY 1500.
                            final int middleX = topX + webView.getScrollY();
                            final int bottomX = middleX + bottomContainer.computeVerticalScrollOffset();

                            flingY = bottomX + getScrollY();


                            // Scroll range
                            final int topY = topContainer.computeVerticalScrollRange();
                            final int middleY = topY + webView.getVerticalScrollRange();
                            final int bottomY = middleY + bottomContainer.computeVerticalScrollRange();

                            final int maxY = bottomY - getHeight();

                            // Flings within 0 and the combined range minus the viewport height,
                            // allowing an overshoot of half the height; computeScroll turns the
                            // resulting positions into scrollByDelta steps.
                            scroller.fling(0, flingY,
                                    0, initialVelocity,
                                    0, 0,
                                    0, maxY,
                                    0, getHeight() / 2);
                            postInvalidateOnAnimation();
                        }
                    }
                }

                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        return isDragging;
    }

    @Override
    public final void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Enables the ArticleScrollEvent posted from scrollTo.
     */
    public void setArticle(@NonNull NewsFeedArticle article) {
        this.article = article;
    }

    @Override
    public void setErrorPage(@NonNull ErrorPage errorPage) {
        if (webView != null) {
            webView.setErrorPage(errorPage);
        }
    }

    /**
     * Receives the visible percentages from onScrollChanged; destroy clears it.
     */
    public ScrollListener scrollListener;

    public void setListener(@NonNull ScrollListener listener) {
        scrollListener = listener;
    }

    public void setProgressBar(ProgressBar progressBar) {
        if (webView != null) {
            webView.setProgressBar(progressBar);
        }
    }

    /**
     * Both values are whole percentages from 0 to 100 of each container's height that is currently
     * on screen.
     */
    public interface ScrollListener {
        void onScrollChanged(int topVisiblePercent, int bottomVisiblePercent);
    }

}
