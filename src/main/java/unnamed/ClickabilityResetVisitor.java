/*
 * Visits the views of an ad card and turns off click and long-click on each one. It leaves some
 * views alone: the card view, the action button, any ExcludedView, the media container and
 * everything inside it, and views under the layout root that sit in its top-right corner with a
 * size in range. The layout root is fetched from the owner on every visit. The corner test finds
 * the view's position in root coordinates by walking up its parents.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.google.android.gms.ads.nativead.MediaView;
import com.opera.app.sports.custom_views.ExtraClickCardView;

public final class ClickabilityResetVisitor implements ViewUtils.ViewConsumer<View> {

    public final AdCardBinder owner;

    public final View cardView;

    public final View actionButton;

    public final ViewGroup container;

    public ClickabilityResetVisitor(AdCardBinder owner, ExtraClickCardView cardView, Button actionButton, MediaView mediaView) {
        this.owner = owner;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.container = mediaView;
    }

    @Override
    public void accept(View v) {
        // These exclusions are checked first, so the card, the button and excluded views keep
        // their clickability wherever they sit.
        if (v == cardView || v == actionButton || v instanceof ExcludedView) {
            return;
        }

        View root = owner.getLayout().getRoot();
        // The root itself skips the corner test and goes straight to the media checks.
        if (v != root) {
            View current = v;
            // Climbs through the ancestors until it reaches the root or the chain leaves the view
            // tree. Only views inside the root get the corner test.
            while (true) {
                if (current == root) {
                    // Small views in the top-right corner of the root stay clickable
                    int width = v.getWidth();
                    int height = v.getHeight();
                    // A view under 10 pixels in either dimension, or taller than
                    // MAX_CORNER_VIEW_SIZE, fails here and is made unclickable unless the media
                    // checks keep it. Width has no upper limit.
                    if (width >= 10 && height >= 10 && height <= AdCardBinder.MAX_CORNER_VIEW_SIZE) {
                        Point point = new Point();
                        // The direct parent is cast to ViewGroup. Because v lies under root and is
                        // not root, this parent chain reaches root.
                        View parent = (ViewGroup) v.getParent();
                        point.x = v.getLeft() + point.x;
                        point.y = v.getTop() + point.y;
                        // Adds each ancestor's left and top, minus its scroll, until reaching the
                        // root, which gives v's offset inside the root. For example, v.left 20
                        // inside a parent with left 30 and scrollX 5 gives x 45.
                        for (; parent != root; parent = (ViewGroup) parent.getParent()) {
                            point.x = parent.getLeft() - parent.getScrollX() + point.x;
                            point.y = parent.getTop() - parent.getScrollY() + point.y;
                        }
                        int margin = AdCardBinder.CORNER_MARGIN;
                        // The view is kept when its right edge plus the margin reaches the root's
                        // right edge and its top lies within the margin. With a margin of 8, a
                        // 40-wide view at x 260 in a 300-wide root passes, since 260 + 40 + 8 >=
                        // 300.
                        if (point.x + width + margin >= root.getWidth() && point.y <= margin) {
                            return;
                        }
                    }
                    break;
                }
                ViewParent parent = current.getParent();
                if (!(parent instanceof View)) {
                    break;
                }
                current = (View) parent;
            }
        }

        ViewGroup media = container;
        if (v == media) {
            return;
        }

        // With a null container, only the card, button, excluded-view and corner rules apply.
        if (media != null) {
            // Views inside the media view stay clickable
            View current = v;
            while (true) {
                if (current == media) {
                    return;
                }
                ViewParent parent = current.getParent();
                if (!(parent instanceof View)) {
                    break;
                }
                current = (View) parent;
            }
        }

        v.setClickable(false);
        v.setLongClickable(false);
    }
}
