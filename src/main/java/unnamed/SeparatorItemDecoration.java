/*
 * Reserves a gap of height pixels above each item except the one at adapter position 0, and onDraw
 * fills those same gaps with the paint's colour, spanning the list's width inside its left and
 * right padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list's separators: a line of the given height and colour above every item but the first (a colour of 0
 * leaves just the space).
 */
public final class SeparatorItemDecoration extends RecyclerView.ItemDecoration {
    public final int color;
    public final int height;
    private final Paint paint = new Paint();

    public SeparatorItemDecoration(int color, int height) {
        this.color = color;
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position (-1) still gets the gap here, but onDraw leaves that
        // gap unpainted because it only paints positions above 0.
        outRect.set(0, position == 0 ? 0 : height, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (color == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // The rect ends at the child's top: with height 2 and a child top of 100, it spans
                // 98 to 100.
                int top = child.getTop() - height;
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
            }
        }
    }
}
