/*
 * A plain View with no added behavior, created from code only.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class PlaceholderView extends View {

    public PlaceholderView(Context context) {
        super(context);
    }
}
