/*
 * Runnable that enables nested scrolling on the view given to its constructor each time it runs.
 */
package unnamed;

import android.view.View;

public final class NestedScrollEnabler implements Runnable {

    public final View view;

    public NestedScrollEnabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setNestedScrollingEnabled(true);
    }
}
