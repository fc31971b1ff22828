/*
 * Immutable triple of start point, end point and length, compared field by field with
 * null-tolerant equality.
 */
package unnamed;

public final class RangePair {
    public final RangePoint start;
    public final RangePoint end;
    public final RangeLength size;

    public RangePair(RangePoint key, RangePoint value, RangeLength entry) {
        start = key;
        end = value;
        this.size = entry;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RangePair) {
            RangePair that = (RangePair) o;
            return java.util.Objects.equals(start, that.start)
                    && java.util.Objects.equals(end, that.end)
                    && java.util.Objects.equals(size, that.size);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes; equal pairs always get equal hashes, and null fields hash as 0.
        return java.util.Objects.hashCode(start) ^ java.util.Objects.hashCode(end) ^ java.util.Objects.hashCode(size);
    }

    @Override
    public String toString() {
        // Example: prints [ a , b : 7 ] for a size whose value is 7, or [ a , b : null ] when size
        // is null.
        return "[ " + start + " , " + end + " : " + (size == null ? "null" : size.value) + " ]";
    }
}
