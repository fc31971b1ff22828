/*
 * Callback for a key and its value; the key is declared not null, and the value carries no
 * annotation.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface KeyValueListener {
	void onKeyValue(@NotNull final String key,
	                final String value);
}
