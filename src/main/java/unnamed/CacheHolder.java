/*
 * Holds one static collection, filled once at class initialization from the entries of
 * MessageFormatter.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class CacheHolder {
	@NotNull
	public final static Collection<CachedItem> items = (Collection) SequenceOps.toList(SequenceSources.asSequence(MessageFormatter.entries()));
}
