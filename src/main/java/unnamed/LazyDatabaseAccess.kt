/*
 * Exposes the database and its chat, media and delivery DAOs as private properties delegated to
 * the given LazyValue holders. Each read goes through its holder instead of being fetched when the
 * object is constructed.
 */
package unnamed

import com.opera.hype.HypeDatabase
import com.opera.hype.chat.ChatDao
import com.opera.hype.media.MediaDao

class LazyDatabaseAccess(
    lazyDb: LazyValue<HypeDatabase>,
    lazyChatDao: LazyValue<ChatDao>,
    lazyMediaDao: LazyValue<MediaDao>,
    lazyDeliveryDao: LazyValue<MessageDeliveryDao>,
) {

    private val db: HypeDatabase by lazyDb

    private val chatDao: ChatDao by lazyChatDao

    private val mediaDao: MediaDao by lazyMediaDao

    private val deliveryDao: MessageDeliveryDao by lazyDeliveryDao
}
