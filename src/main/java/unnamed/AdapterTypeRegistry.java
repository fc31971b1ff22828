package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Builds a list's view holders from several factories: the first one that knows the view type
 * builds it.
 */
public final class AdapterTypeRegistry implements AdHolderCreator {
    @NonNull
    public final ArrayList<AdHolderCreator> factories = new ArrayList<>();

    @Nullable
    @Override
    public ViewabilityViewHolder createViewHolder(@NonNull RecyclerView parent, int viewType) {
        for (AdHolderCreator factory : factories) {
            ViewabilityViewHolder holder = factory.createViewHolder(parent, viewType);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }
}
