package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Objects that have a Chat Item type.
 */
public interface HasType {
	/**
	 * Implementations must not return null, as the annotation declares.
	 */
	@NotNull
	ChatItem getType();
}
