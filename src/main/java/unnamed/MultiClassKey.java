/*
 * A key of up to three classes for hash-based lookups. equals and hashCode require first and
 * second to be set, while third may be null. hashCode folds the three hashes using the factor 31,
 * with a null third counting as 0. The fields are public and mutable, so a key must not change
 * while it is stored in a hash-based collection.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves all fields null; equals and hashCode throw NullPointerException until first and
     * second are set.
     */
    public MultiClassKey() {}

    public MultiClassKey(@NonNull final Class<?> first, @NonNull final Class<?> second,
        final Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final MultiClassKey that = (MultiClassKey) o;
        if (!first.equals(that.first))
            return false;
        if (!second.equals(that.second))
            return false;
        return ObjectUtils.nullSafeEquals(third, that.third);
    }

    @Override
    public final int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{" +
            "first=" + first +
            ", second=" + second +
            '}';
    }
}
