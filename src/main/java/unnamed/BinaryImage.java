/*
 * Immutable record of a loaded binary image, holding its base address, size, name and uuid. It
 * exposes these through the GroupLink accessors: getStart, getEnd, getTitle and getUrl. equals and
 * hashCode are built from those same four values. equals reads the other object only through the
 * accessors, so any GroupLink that returns matching values counts as equal.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class BinaryImage extends ApiModel.Event2.Match2.MatchPage.PageGroup.GroupLink {

    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    @Override
    @NonNull
    public final long getStart() {
        return this.baseAddress;
    }

    @Override
    public final @NonNull String getTitle() {
        return this.name;
    }

    @Override
    public final long getEnd() {
        return this.size;
    }

    @Override
    public final String getUrl() {
        return this.uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ApiModel.Event2.Match2.MatchPage.PageGroup.GroupLink) {
            ApiModel.Event2.Match2.MatchPage.PageGroup.GroupLink link = (ApiModel.Event2.Match2.MatchPage.PageGroup.GroupLink) obj;
            // name is dereferenced without a null check, so it must be non-null before equals
            // runs. A null uuid matches only a link whose getUrl is also null.
            return baseAddress == link.getStart() && size == link.getEnd() && name.equals(link.getTitle()) && (uuid == null ? link.getUrl() == null : uuid.equals(link.getUrl()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long address = baseAddress;
        int uuidHash = 0;
        // Each long is folded to 32 bits by XORing its high and low halves, then mixed into the
        // running hash with the multiplier 1000003. For example, a baseAddress of 0x1_0000_0002
        // folds to 3.
        int hash = ((int) (address ^ (address >>> 32))) ^ 1000003;
        long length = size;
        int hash2 = (hash * 1000003) ^ ((int) (length ^ (length >>> 32)));
        int hash3 = (hash2 * 1000003) ^ name.hashCode();
        int hash4 = hash3 * 1000003;
        // A null uuid contributes 0, which keeps the hash consistent with equals treating two null
        // uuids as equal.
        if (uuid != null) {
            uuidHash = uuid.hashCode();
        }
        return hash4 ^ uuidHash;
    }

    @Override
    public final String toString() {
        return "BinaryImage{baseAddress=" + baseAddress + ", size=" + size + ", name=" + name + ", uuid=" + uuid + "}";
    }

    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
