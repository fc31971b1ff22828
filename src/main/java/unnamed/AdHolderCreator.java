package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the view holder for a list's view type; null when the view type is not one of its own.
 */
public interface AdHolderCreator {
    @Nullable
    ViewabilityViewHolder createViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView parent, int viewType);
}
