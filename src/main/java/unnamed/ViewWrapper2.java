/*
 * A FootballViewHolder subclass that adds nothing beyond passing the view to the superclass
 * constructor.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper2 extends FootballViewHolder {
    public ViewWrapper2(View view) {
        super(view);
    }
}
