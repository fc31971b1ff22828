/*
 * Mutable holder of dimensions, an int buffer with offset and limit, a chunk list, counters, a
 * flag and a cursor. Every field starts zero, null, false or empty.
 */
package unnamed;

import java.util.ArrayList;

public final class StreamState
{
    public int width = 0;
    public int height = 0;
    public int[] buffer = null;
    public int offset = 0;
    public int limit = 0;
    public final ArrayList chunks = new ArrayList();
    public int total = 0;
    public int index = 0;
    public int count = 0;
    public boolean flag = false;
    public DataCursor cursor;

}
