package unnamed;

import android.view.View;

import java.util.function.Consumer;

/**
 * Applies one step, chosen by kind, to each value it is given, with target as the context.
 * Kind 13: target is an AdViewBase, and each value is one of its clickable views, which gets the
 * ad view's click and touch handling.
 */
public final class ContextBinder implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ContextBinder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 13: {
                AdViewBase adView = (AdViewBase) target;
                View view = (View) value;
                view.setOnClickListener(adView);
                view.setOnTouchListener(adView);
                break;
            }
        }
    }
}
