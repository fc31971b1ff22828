package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical spacing for a list: edgeSpacing above the first item, itemSpacing above every other.
 */
public final class SeparatorItemDecoration extends RecyclerView.ItemDecoration {
    public final int edgeSpacing;
    public final int itemSpacing;

    public SeparatorItemDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position == 0 ? edgeSpacing : itemSpacing, 0, 0);
    }
}
