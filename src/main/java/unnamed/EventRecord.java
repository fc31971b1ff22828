/*
 * Immutable pair of an int event type and a long timestamp, which StatsHolder's getCount and
 * getDuration expose.
 */
package unnamed;

public final class EventRecord extends StatsHolder {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final int getCount() {
        return this.eventType;
    }

    @Override
    public final long getDuration() {
        return this.eventTimestamp;
    }

    @Override
    public final String toString() {
        return "EventRecord{eventType=" + this.eventType + ", eventTimestamp=" + this.eventTimestamp + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any StatsHolder with the same getCount and getDuration counts as equal, so other
        // StatsHolder subclasses can match.
        if (!(obj instanceof StatsHolder)) {
            return false;
        }
        StatsHolder other = (StatsHolder) obj;
        if (this.eventType != other.getCount() || this.eventTimestamp != other.getDuration()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.eventType;
        long j = this.eventTimestamp;
        // Mixes both values with the multiplier 1000003 and folds the long to an int by XORing its
        // upper and lower halves.
        return ((i ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }
}
