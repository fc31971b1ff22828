/*
 * Holds a copied list of items together with a count and a closed flag that the constructor always
 * sets to false.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedList {

    public final ArrayList items;
    public final int count;
    public final boolean closed;

    public IndexedList(int count, ArrayList items) {
        // Copying the list means later changes to the caller's list do not show up here.
        this.items = new ArrayList<>(items);
        this.count = count;
        this.closed = false;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (other instanceof IndexedList) {
            IndexedList list = (IndexedList)other;
            if (this.items.equals(list.items) && this.closed == list.closed) {
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.closed).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
