/*
 * Callback pair that receives the non-null ItemModel when an item is added or removed.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemChangeListener {
    void onAdded(@NotNull ItemModel item);

    void onRemoved(@NotNull ItemModel item);
}
