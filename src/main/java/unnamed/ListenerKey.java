/*
 * A value key built from an owner, an option set and a tag, for use in hash-based collections. The
 * hash is computed once from the three parts, and equals compares the same three parts
 * null-safely. Keys that are equal part by part therefore share a hash, as long as the parts' own
 * equals and hashCode agree.
 */
package unnamed;

import java.util.Arrays;

public final class ListenerKey<O extends ApiDescriptor.Options> {
    public final ApiDescriptor owner;
    public final ApiDescriptor.Options option;
    public final String tag;
    public final int hash;

    public ListenerKey(ApiDescriptor owner, ApiDescriptor.Options option, String tag) {
        this.owner = owner;
        this.option = option;
        this.tag = tag;
        // Caching is valid because the fields are final, provided the parts themselves never
        // change their hash.
        this.hash = Arrays.hashCode(new Object[]{owner, option, tag});
    }

    @Override
    final public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Any ListenerKey can match, whatever its type argument, because generics are erased at
        // run time.
        if (!(o instanceof ListenerKey)) {
            return false;
        }

        ListenerKey other = (ListenerKey) o;
        return ObjectUtils.equalsNullable(this.owner, other.owner) && ObjectUtils.equalsNullable(this.option, other.option) && ObjectUtils.equalsNullable(this.tag, other.tag);
    }

    @Override
    final public int hashCode() {
        return this.hash;
    }
}
