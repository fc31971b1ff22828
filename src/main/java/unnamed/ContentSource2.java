/*
 * Supplies ContentItem values three ways: a full list, a set without duplicates, and a recent
 * list.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface ContentSource2 {
	@NotNull
	List<ContentItem> getAll();
	
	@NotNull
	Set<ContentItem> getUnique();
	
	@NotNull
	List<ContentItem> getRecent();
}
