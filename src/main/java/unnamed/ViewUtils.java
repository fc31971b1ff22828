/*
 * Static view helpers: layout and margin updates that skip work when nothing changes, context and
 * root-view lookup, status bar height, image loading through the app's image loader, screen-point
 * hit tests, list separators and recursive view traversal. SpanLinkMovementMethod keeps one
 * pressed PressableSpan between touch events, so the span can draw a pressed background, and fires
 * that span's click on touch up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.R;
import com.squareup.picasso.Transformation;
import com.opera.app.sports.custom_views.ToggleLayout;
import com.opera.app.sports.custom_views.ToggleLayout.ToggleListener;

import java.io.IOException;

public final class ViewUtils {

    /**
     * Assigns width and height only when they differ, because setLayoutParams requests a new
     * layout; for example, params of 100x50 asked for 100x50 return at once, and a view with no
     * params yet is left alone.
     */
    public static void setViewSize(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || (params.width == width && params.height == height)) {
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void clearImage(@NonNull ImageView view) {
        AppServices.getImageLoader().clear(view);
    }

    @NonNull
    public static ViewGroup.LayoutParams createMatchParentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Walks inward through base contexts until it reaches an Activity, which is itself a
     * ContextWrapper; an application context or any other non-wrapper ends the loop with null.
     */
    public static Activity findActivity(@NonNull Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Only a context that is directly an Activity counts here; otherwise it falls back to the
     * view's root, using the root's content child when there is one. A null view then gives null.
     */
    public static View findRootView(Context context, View view) {
        View activityContent = context instanceof Activity
                ? ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content) : null;
        if (activityContent != null) {
            return activityContent;
        }
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        View content = rootView.findViewById(android.R.id.content);
        return content != null ? content : rootView;
    }

    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        Context context = AppServices.getAppContext();
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the dimension was not found, so 24dp converted to pixels is used
        // instead.
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        } else {
            statusBarHeight = (int) DensityUtils.dpToPx(24.0f);
        }
        return statusBarHeight;
    }

    public static void bindToggleLayout(@NonNull ToggleLayout view,
                                        boolean opened,
                                        ToggleListener callback) {
        view.setOpened(opened);
        // The callback gets the layout itself, and it must be non-null by the time of the click.
        view.setOnClickListener((v) -> callback.onToggle(view));
    }

    /**
     * A placeholder or error of 0 means none is set. The transformation is optional.
     */
    public static void loadImage(@NonNull ImageView view,
                                 String imageId,
                                 int placeholder,
                                 int error,
                                 Transformation transformation) {
        ImageRequestBuilder builder = AppServices.getImageLoader().newRequest(imageId);
        // Caching is on and the image is fitted inside the view.
        builder.useCache = true;
        builder.fitCenter();
        if (placeholder != 0) {
            builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder.error(error);
        }
        if (transformation != null) {
            builder.transform(transformation);
        }
        builder.into(view, null);
    }

    public static void loadLogoImage(@NonNull ImageView view,
                                     @NonNull String imageId) {
        ImageRequestBuilder builder = AppServices.getImageLoader().newRequest(imageId);
        builder.useCache = true;
        // The logo is center-cropped, and the same small placeholder is shown both while loading
        // and on failure.
        builder.centerCrop();
        builder.placeholder(R.drawable.ic_small_logo_placeholder);
        builder.error(R.drawable.ic_small_logo_placeholder);
        builder.into(view, null);
    }

    public static Bitmap loadBitmap(String imageId) {
        Handler mainHandler = MainThread.handler;
        ImageRequestBuilder builder = AppServices.getImageLoader().newRequest(imageId);
        builder.placeholder(R.drawable.ic_image_view_placeholder);
        builder.error(R.drawable.ic_image_view_placeholder);
        try {
            // An IOException from load gives null, so callers must handle a missing bitmap.
            return builder.load();
        } catch (IOException e) {
            return null;
        }
    }

    public static void removeFromParent(View oneChild) {
        if (oneChild == null) {
            return;
        }
        ViewParent parent = oneChild.getParent();
        // Every ViewGroup is a ViewManager; any other parent, or none, leaves the view as it is.
        if (parent instanceof ViewManager) {
            ((ViewManager) parent).removeView(oneChild);
        }
    }

    /** Whether the on-screen point lies within the view's on-screen bounds; a disabled check contains nothing. */
    public static boolean isInside(View view, android.graphics.PointF point, boolean enabled) {
        if (!enabled || view == null || point == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Bounds are half-open: for a view at screen (100, 200) of size 50x20, x from 100 to 149
        // is inside and x = 150 is not.
        return point.x >= location[0] && point.x < location[0] + view.getWidth()
                && point.y >= location[1] && point.y < location[1] + view.getHeight();
    }

    /** Whether a touch at the on-screen point lands on the view: it is shown and the point is inside it. */
    public static boolean hitTest(View view, android.graphics.PointF point) {
        // isShown needs the view and all of its ancestors to be visible and attached.
        return view != null && view.isShown() && isInside(view, point, true);
    }

    public static void setMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Params without margin support are ignored, and unchanged margins skip the relayout.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams.leftMargin == leftMargin && marginLayoutParams.topMargin == topMargin &&
                    marginLayoutParams.rightMargin == rightMargin && marginLayoutParams.bottomMargin == bottomMargin) {
                return;
            }
            marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    public static void addSeparatorDecoration(@NonNull RecyclerView list) {
        // Only linear layouts get the 1dp separator-colored line; each call appends another
        // decoration.
        if (!(list.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int color = ContextCompat.getColor(list.getContext(), R.color.separator_line);
        int space = (int) DensityUtils.dpToPx(1.0f);
        list.addItemDecoration(new SeparatorItemDecoration(color, space));
    }

    public static <V> void forEachView(View view, Class<V> clazz, ViewConsumer<V> consumer) {
        // Depth-first in pre-order: the starting view is tested before its children, and the
        // unchecked cast is guarded by isAssignableFrom.
        if (clazz.isAssignableFrom(view.getClass())) {
            consumer.accept((V) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, n = group.getChildCount(); i < n; i++) {
                forEachView(group.getChildAt(i), clazz, consumer);
            }
        }
    }

    public interface Callback {
        void onComplete();
    }

    public interface ViewConsumer<V> {
        void accept(V v);
    }

    /**
     * Turns touches on a TextView into press and click handling for PressableSpan, consuming only
     * those events that land on one.
     */
    public static final class SpanLinkMovementMethod extends LinkMovementMethod {

        /**
         * The span currently drawn as pressed, or null when none is.
         */
        @Nullable
        public PressableSpan activeSpan;

        public final void setActiveSpan(@NonNull TextView widget,
                                        @Nullable PressableSpan span) {
            // Invalidates only on a real change, and clears the old span's flag before setting the
            // new one so that at most one span is pressed.
            if (span == activeSpan) {
                return;
            }
            widget.invalidate();
            if (this.activeSpan != null) {
                this.activeSpan.pressed = false;
            }
            this.activeSpan = span;
            if (this.activeSpan != null) {
                this.activeSpan.pressed = true;
            }
        }

        @Override
        public final boolean onTouchEvent(@NonNull TextView widget,
                                          @NonNull Spannable buffer,
                                          @NonNull MotionEvent event) {
            int action = event.getAction();
            // Other actions return false and leave the active span as it is.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN ||
                    action == MotionEvent.ACTION_MOVE) {
                // Moves the touch into layout coordinates: for example, touch x 40 with scrollX 0
                // and total left padding 16 gives layout x 24.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x += widget.getScrollX();
                y += widget.getScrollY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                PressableSpan[] span = null;
                boolean inNormalSpace = y >= 0 && y < widget.getHeight();
                if (inNormalSpace) {
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int left = (int) layout.getLineLeft(line);
                    int right = (int) layout.getLineRight(line);
                    // Points beyond a line's text width hit nothing, so a tap after the end of a
                    // short line does not pick its last character.
                    if (x >= left && x <= right) {
                        int off = layout.getOffsetForHorizontal(line, x);
                        span = buffer.getSpans(off, off, PressableSpan.class);
                    }
                }
                // With no span under the point the press clears and false is returned, so the
                // event can be handled elsewhere.
                if (span == null || span.length == 0) {
                    setActiveSpan(widget, null);
                } else {
                    setActiveSpan(widget, span[0]);
                    // Down and move only mark the span pressed; up clicks it and then clears the
                    // press.
                    if (action == MotionEvent.ACTION_UP) {
                        span[0].onClick(widget);
                        setActiveSpan(widget, null);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A clickable span that draws bold, underlined text and shows its background color only while
     * pressed.
     */
    public abstract static class PressableSpan extends ClickableSpan {

        public final int textColor;
        public final int backgroundColor;
        public boolean pressed;

        public PressableSpan(int textColor, int backgroundColor) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        @Override
        public final void updateDrawState(@NonNull TextPaint paint) {
            // A background of 0 is transparent, so no background is drawn while the span is not
            // pressed.
            paint.bgColor = pressed ? backgroundColor : 0x0;
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setUnderlineText(true);
        }
    }
}
