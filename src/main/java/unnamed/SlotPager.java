/*
 * Places feed groups among list positions using a modular cursor. The constructor ranks the groups
 * by priority and keys each one by its priority minus its rank. A window call walks the cursor
 * over the requested range and returns a (position, items) pair for each key it hits. isHead turns
 * off end padding, and isTail turns off start padding.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;

public final class SlotPager<T> {

    public final HashMap<Integer, T> slots;
    public final int startPadding;
    public final int endPadding;

    public final int offset;
    public int cursor;

    public SlotPager(final int total,
        @NonNull final ArrayList<FeedGroup> items,
        final boolean isHead, final boolean isTail) {
        final ArrayList<FeedGroup> tagsTmp = new ArrayList<>(items);
        // offset is total minus the number of groups, e.g. a total of 10 with 2 groups gives 8. A
        // total of 0 gives Integer.MAX_VALUE, so the cursor never wraps.
        offset = total == 0 ? Integer.MAX_VALUE : total - items.size();

        slots = new HashMap<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            // take the remaining item with the smallest index
            FeedGroup item = tagsTmp.get(0);
            for (FeedGroup tmp : tagsTmp) {
                if (tmp.priority < item.priority) {
                    item = tmp;
                }
            }
            tagsTmp.remove(item);
            // For example, groups with priorities 2 and 5 get keys 2 and 4.
            slots.put(item.priority - i, (T) item.items);
        }

        startPadding = isTail ? 0 : 1;
        endPadding = isHead ? 0 : 1;
    }

    @NonNull
    public final ArrayList<Pair<Integer, T>> fillWindow(final int offset) {
        cursor = offset % this.offset != 0 ? offset % this.offset : this.offset;
        return buildFront(offset);
    }

    @NonNull
    public final ArrayList<Pair<Integer, T>> buildFront(final int offset) {
        final var result = new ArrayList<Pair<Integer, T>>();
        int deltaSlot = 0;
        // Without end padding, a group keyed exactly at offset comes first at position 0, and
        // every later position shifts by one.
        if (endPadding == 0) {
            if (slots.containsKey(this.offset)) {
                final T value = slots.get(this.offset);
                result.add(new Pair<>(0, value));
                deltaSlot = 1;
            }
        }
        result.addAll(collectRange(endPadding - 1, endPadding, offset - startPadding, deltaSlot));
        return result;
    }

    @NonNull
    public final ArrayList<Pair<Integer, T>> collectRange(int cursor,
        int from, final int to, final int deltaSlot) {
        final var result = new ArrayList<Pair<Integer, T>>();
        for (; from <= to; from++) {
            cursor += 1;
            if (slots.containsKey(cursor)) {
                // The position adds the number of groups already placed to the loop index.
                // Example: with keys 2 and 4 and from running 1 to 4, the positions are 2 and 5.
                final int position = result.size() + (from + deltaSlot);
                final T value = slots.get(cursor);
                result.add(new Pair<>(position, value));
            }
            cursor %= this.offset;
        }
        return result;
    }
}
