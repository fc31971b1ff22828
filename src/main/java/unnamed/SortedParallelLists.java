/*
 * Keeps three parallel lists in which index i of each list forms one entry of a key and two
 * numbers, ordered ascending by the number in secondValues and then by the one in firstValues.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SortedParallelLists {
    public final Object keys;
    public final Object firstValues;
    public final Object secondValues;

    // Starts with three empty lists
    public SortedParallelLists() {
        this.keys = new ArrayList<>();
        this.firstValues = new ArrayList<>();
        this.secondValues = new ArrayList<>();
    }

    /**
     * The arguments must be Lists, the last two holding Doubles, or later casts fail.
     */
    public SortedParallelLists(Object objectA, Object objectB, Object objectC) {
        this.keys = objectA;
        this.firstValues = objectB;
        this.secondValues = objectC;
    }

    // Inserts before the first entry that sorts after (doubleA, doubleB)
    public final void insertSorted(String key, double doubleA, double doubleB) {
        int index;
        for (index = 0; index < ((List) this.keys).size(); ++index) {
            double doubleComparison = (Double)((List) this.secondValues).get(index);
            double doubleOther = (Double)((List) this.firstValues).get(index);
            // doubleA is compared with secondValues and doubleB with firstValues. With second
            // values [1.0, 2.0] and first values [5.0, 5.0], inserting (2.0, 3.0) stops at index
            // 1; an exact tie never breaks, so a tied entry goes after the equal ones.
            if (doubleA < doubleComparison || (doubleComparison == doubleA && doubleB < doubleOther)) {
                break;
            }
        }

        ((List) this.keys).add(index, key);
        ((List) this.secondValues).add(index, doubleA);
        ((List) this.firstValues).add(index, doubleB);
    }
}
