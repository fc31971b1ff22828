/*
 * One class plays several roles; the constructor chooses the role and records it in kind. Kind 2
 * keeps two parallel lists that addEntry fills. Kind 3 is a row table of TableEntry covering a
 * BoundsCalculator's minY to maxY range, read through getEntry and toIndex and printed by
 * toString. Kind 5 records the constructing thread. then() treats owner as a PendingTaskRegistry
 * and entries as a Pair. The methods cast owner and entries without checking kind, so each works
 * only on an instance built for it.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

public class ContinuationTable implements Continuation {
    /**
     * Which constructor built this instance; toString() depends on it.
     */
    public final int kind;
    public final Object owner;
    public final Object entries;


    public ContinuationTable(int kind, Object owner, Object entries) {
        this.kind = kind;
        this.owner = owner;
        this.entries = entries;
    }

    public ContinuationTable() {
        kind = 2;
        owner = new ArrayList<>();
        entries = new ArrayList<>();
    }

    public ContinuationTable(BoundsCalculator bounds) {
        this.kind = 3;
        // The corner fields are copied into a new calculator before initBounds runs. The table
        // gets one slot per y value, so minY 10 and maxY 14 give 5 slots, with slot 0 standing for
        // y 10.
        BoundsCalculator boundsCopy = new BoundsCalculator();
        boundsCopy.dimensions = bounds.dimensions;
        boundsCopy.topLeft = bounds.topLeft;
        boundsCopy.topRight = bounds.topRight;
        boundsCopy.bottomLeft = bounds.bottomLeft;
        boundsCopy.bottomRight = bounds.bottomRight;
        boundsCopy.initBounds();
        this.owner = boundsCopy;
        int minY = bounds.minY;
        int maxY = bounds.maxY;
        this.entries = new TableEntry[maxY - minY + 1];
    }

    public ContinuationTable(Object owner) {
        this.kind = 5;
        this.owner = owner;
        this.entries  = Thread.currentThread();
    }


    @Override
    public final Object then(Task task) {
        PendingTaskRegistry registry = (PendingTaskRegistry) this.owner;
        Pair pair = (Pair) this.entries;
        // Holds the registry's lock while removing this pair from its pending set, then passes the
        // task through unchanged.
        synchronized (registry) {
            registry.pending.remove(pair);
            return task;
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3: {
                // Each row prints its index, then row|value, or blanks when the slot is empty. The
                // Formatter is closed on both success and failure, and a failure while closing is
                // attached to the original error as suppressed.
                Formatter f = new Formatter();
                String table;
                try {
                    int i = 0;
                    for (TableEntry center : (TableEntry[]) this.entries) {
                        if (center == null) {
                            f.format("%3d:    |   %n", i);
                        } else {
                            f.format("%3d: %3d|%3d%n", i, center.row, center.value);
                        }
                        i++;
                    }
                    table = f.toString();
                } catch (Throwable error) {
                    try {
                        f.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }

                    throw error;
                }
                f.close();
                return table;
            }

            // Instances of any other kind use Object's default text.
            default:
                return super.toString();
        }
    }

    /**
     * Used only with kind-2 instances: the array and its key are appended together, so their
     * positions in the two lists stay matched.
     */
    public final void addEntry(String nullableKey, int[] e) {
        ((List) (this.owner)).add(e);
        ((List) (this.entries)).add(nullableKey);
    }

    public final TableEntry getEntry(int y) {
        // y must map inside the table, or the exact lookup throws ArrayIndexOutOfBoundsException.
        TableEntry res = ((TableEntry[]) (this.entries))[toIndex(y)];
        if (res != null) {
            return res;
        } else {
            // look for the nearest filled row within four rows
            for (Integer dy = 1; dy < 5; ++dy) {
                // Checks distances 1 through 4, trying the lower index before the higher one. If
                // slots 3 and 7 are filled, a lookup at slot 5 returns slot 3.
                int i = toIndex(y) - dy;
                if (i >= 0) {
                    TableEntry entry = ((TableEntry[]) (this.entries))[i];
                    if (entry != null) {
                        return entry;
                    }
                }
                int i2 = toIndex(y) + dy;
                if (i2 < ((TableEntry[]) (this.entries)).length) {
                    TableEntry entry = ((TableEntry[]) (this.entries))[i2];
                    if (entry != null) {
                        return entry;
                    }
                }
            }
            return null;
        }
    }

    public final int toIndex(int y) {
        // Turns a y value into a slot index by subtracting the owner calculator's minY.
        return y - ((BoundsCalculator) (this.owner)).minY;
    }
}
