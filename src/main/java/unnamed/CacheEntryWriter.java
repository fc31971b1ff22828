/*
 * Wraps a ByteSource that reads one cache entry. On close it releases this reader's hold: the
 * entry's reader count drops under the cache's lock, and the entry is removed once the last reader
 * closes after removal was requested.
 */
package unnamed;

import java.io.IOException;

import kotlin.Unit;

public final class CacheEntryWriter extends DelegatingSource {
    public final EntryCache cache;
    public final EntryCache.Entry entry;
    public boolean closed;

    public CacheEntryWriter(ByteSource source, EntryCache cache, EntryCache.Entry entry) {
        super(source);
        this.cache = cache;
        this.entry = entry;
    }

    public final void close() throws IOException {
        super.close();
        // The closed flag limits the decrement to one per instance, so repeated close calls cannot
        // push readerCount below the real number of readers.
        if (!this.closed) {
            this.closed = true;
            EntryCache cache = this.cache;
            EntryCache.Entry entry = this.entry;
            synchronized (cache) {
                int count = entry.readerCount - 1;
                entry.readerCount = count;
                if (count == 0 && entry.pendingRemoval) {
                    cache.removeEntry(entry);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
