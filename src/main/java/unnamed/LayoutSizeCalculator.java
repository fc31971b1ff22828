/*
 * Turns a view's layout params, current size and padding into a width and height spec. The result
 * is null when either axis has no usable size.
 */
package unnamed;

import android.view.ViewGroup;

public final class LayoutSizeCalculator {

    public static LayoutSpec resolveSpec(final int spec, final int measured, final int padding) {
        // WRAP_CONTENT gives UnboundedSpec whatever the measured size.
        if (spec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Wrap content has no fixed size to resolve.
            return LayoutSpec.UnboundedSpec.INSTANCE;
        }

        // A fixed layout size wins. For example, width 300 with padding 20 gives ExactSpec(280).
        int s = spec - padding;
        if (s > 0) {
            return new LayoutSpec.ExactSpec(s);
        }

        // Negative or too-small specs such as MATCH_PARENT fall back to the current size. Measured
        // 500 with padding 20 gives ExactSpec(480).
        int m = measured - padding;
        if (m > 0) {
            return new LayoutSpec.ExactSpec(m);
        }

        // Both values at or below zero, such as a view not yet laid out, give null.
        return null;
    }

    public static MeasuredSize measureView(LayoutView view) {
        final LayoutSpec width;
        final LayoutSpec height;

        {
            final int toMeasured = view.getView().getWidth();
            final ViewGroup.LayoutParams p = view.getView().getLayoutParams();
            // A view without LayoutParams is treated as MATCH_PARENT, so its current width is
            // used.
            final int toSpec = p != null ? p.width : ViewGroup.LayoutParams.MATCH_PARENT;
            final int padding;

            if (view.subtractPadding()) {
                padding = view.getView().getPaddingLeft() + view.getView().getPaddingRight();
            }else {
                padding = 0;
            }

            LayoutSpec spec = resolveSpec(toSpec, toMeasured, padding);

            if (spec == null) {
                // Width is resolved first; if it fails, height is never computed.
                return null;
            }

            width = spec;
        }

        {
            final int toMeasured = view.getView().getHeight();
            final ViewGroup.LayoutParams p = view.getView().getLayoutParams();
            final int toSpec = p != null ? p.height : ViewGroup.LayoutParams.MATCH_PARENT;
            final int padding;

            if (view.subtractPadding()) {
                padding = view.getView().getPaddingTop() + view.getView().getPaddingBottom();
            }else {
                padding = 0;
            }

            LayoutSpec spec = resolveSpec(toSpec, toMeasured, padding);

            if (spec == null) {
                return null;
            }

            height = spec;
        }

        return new MeasuredSize(width, height);
    }
}
