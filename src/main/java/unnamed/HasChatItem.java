/*
 * Marks a typed element that also exposes a non-null chat item.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasChatItem extends HasType {

    @NotNull
    ChatItem getItem();
}
