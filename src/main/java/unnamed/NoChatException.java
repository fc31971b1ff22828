/*
 * Signals a missing chat. NO_CHAT is a shared, ready-made instance with a fixed message.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class NoChatException extends IllegalStateException {
	@NotNull
	public final static NoChatException NO_CHAT = new NoChatException("No chat exists");

	public NoChatException(String str) {
		super(str);
	}
}
