/*
 * Measures how far the activity's visible window frame sits inside the full physical display and
 * returns the inset of each edge as a Rect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public final class WindowInsetsHelper {
    public DialogHelper dialogHelper;

    @SuppressWarnings("deprecation")
    public static Rect getVisibleFrame(@NonNull Activity activity) {
        Rect difference = new Rect();
        Rect visibleFrame = new Rect();
        activity
                .getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(visibleFrame);

        // getRealSize reports the full display size, including system decorations, so right and
        // bottom become the gaps between the frame's edges and the screen's edges.
        Point screenSize = new Point();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRealSize(screenSize);

        // Top and left are the frame's own coordinates, because the screen starts at 0. On a
        // 1080x2400 screen with frame (0, 80, 1080, 2270), the result is top 80, left 0, right 0,
        // bottom 130.
        difference.top = visibleFrame.top;
        difference.left = visibleFrame.left;
        difference.right = screenSize.x - visibleFrame.right;
        difference.bottom = screenSize.y - visibleFrame.bottom;
        return difference;
    }
}
