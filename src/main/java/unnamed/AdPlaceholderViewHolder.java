package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of an ad card that shows nothing yet (paused or not loaded): an empty view of no height,
 * still tracked for visibility like any ad card.
 */
public final class AdPlaceholderViewHolder extends AdViewHolder {
    public AdPlaceholderViewHolder(@NonNull Context context) {
        super(emptyView(context));
    }

    @NonNull
    public static View emptyView(@NonNull Context context) {
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }
}
