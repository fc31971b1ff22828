/*
 * Holds a GestureDetector that feeds gestures to an ItemTouchHelper gesture listener, built with
 * the given context and no Handler.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

@Deprecated
public final class GestureHelper {
    public final GestureDetector detector;

    public GestureHelper(@NonNull Context context, @NonNull ItemTouchHelper.ItemTouchHelperGestureListener listener) {
        this.detector = new GestureDetector(context, listener, null);
    }
}
