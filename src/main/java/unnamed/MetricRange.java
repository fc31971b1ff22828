/*
 * Immutable value holding a named range with min and max bounds, a percent and a count, with
 * equals, hashCode and toString all based on those five fields.
 */
package unnamed;

import java.util.Arrays;

public final class MetricRange {
    public final String name;
    public final double minBound;
    public final double maxBound;
    public final double percent;
    public final int count;

    public MetricRange(String name, double minBound, double maxBound, double percent, int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        String ownName;
        // Any other type, null included, is unequal, and names are compared null-safely.
        if (!(other instanceof MetricRange)) {
            return false;
        } else {
            final MetricRange range = (MetricRange) other;
            ownName = this.name;
            final String otherName = range.name;
            // Bounds and percent use Double.compare, so NaN values do match and
            // the result stays consistent with hashCode.
            return ObjectUtils.equalsNullable(ownName, otherName) && Double.compare(this.maxBound, range.maxBound) == 0 && Double.compare(this.minBound, range.minBound) == 0 && this.count == range.count && Double.compare(this.percent, range.percent) == 0;
        }
    }

    @Override
    public final int hashCode() {
        // Values are boxed so that Arrays.hashCode uses Double.hashCode, which, like
        // Double.compare, tells 0.0 from -0.0; ranges differing only in that sign are unequal and
        // normally hash differently.
        final Double max = this.maxBound;
        final Double min = this.minBound;
        final Double share = this.percent;
        final Integer total = this.count;
        return Arrays.hashCode(new Object[]{this.name, max, min, share, total});
    }

    @Override
    public final String toString() {
        // toString lists the fields in the order they are added here.
        final ObjectUtils.ToStringHelper helper = new ObjectUtils.ToStringHelper(this);
        helper.addField(this.name, "name");
        helper.addField(this.minBound, "minBound");
        helper.addField(this.maxBound, "maxBound");
        helper.addField(this.percent, "percent");
        helper.addField(this.count, "count");
        return helper.toString();
    }
}
