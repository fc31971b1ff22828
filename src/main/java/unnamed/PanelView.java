/*
 * AdViewBase subclass that serves as its own content view; onViewTapped is empty, so taps have no
 * effect here.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PanelView extends AdViewBase {
    public PanelView(Context context, AdContentViews.ContentView controller) {
        super(context, controller);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public final void onViewTapped(View view) {

    }
}
