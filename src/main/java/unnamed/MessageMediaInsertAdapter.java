/*
 * Room insert adapter that writes one MessageMedia link row into message_medias. Because the
 * statement uses INSERT OR REPLACE, a conflicting row is overwritten rather than rejected. bind
 * fills the two placeholders in column order.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.opera.hype.message.ChatMessage;
import com.opera.hype.message.MessageMedia;

public final class MessageMediaInsertAdapter extends EntityInsertAdapter
{

    @Override
    public final String createQuery()
    {
        return "INSERT OR REPLACE INTO `message_medias` (`message_id`,`media_id`) VALUES (?,?)";
    }

    public MessageMediaInsertAdapter(
            RoomDatabase __db,
            int conflictStrategy
    ) {
            super(__db,
                  conflictStrategy
            );
    }

    @Override
    public final void bind(
            androidx.sqlite.db.SupportSQLiteStatement statement,
            Object entity
    ) {
        // Placeholder 1 gets NULL when the media has no MessageId or that id's value is null, and
        // the id string otherwise.
        MessageMedia media = (MessageMedia) entity;
        String messageIdValue = null;
        ChatMessage.MessageId messageId = media.getMessageId();
        if(messageId != null)
            messageIdValue = messageId.getValue();
        if(messageIdValue == null)
            statement.bindNull(1);
        else
            statement.bindString(1, messageIdValue);

        // Placeholder 2 always receives the media id as a long.
        statement.bindLong(2, media.getMediaId());
    }
}
