/*
 * Room insert adapter that records a ChatMessage id in the encrypted_messages table. INSERT OR
 * IGNORE makes a repeated id a silent no-op.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.opera.hype.message.ChatMessage;

public final class EncryptedMessageInsert
  extends EntityInsertAdapter
{
  @Override
  public final String createQuery()
  {
    return "INSERT OR IGNORE INTO `encrypted_messages` (`message_id`) VALUES (?)";
  }
  
  @Override
  public final void bind(androidx.sqlite.db.SupportSQLiteStatement paramTimestampedEvent, Object paramObject)
  {
    ChatMessage.MessageId localId = ((EncryptedMessage)paramObject).messageId;
    String str;
    // A missing messageId and a messageId whose value is null both end up as SQL NULL in parameter
    // 1.
    if (localId != null) {
      str = localId.getValue();
    } else {
      str = null;
    }
    if (str == null) {
      paramTimestampedEvent.bindNull(1);
    } else {
      paramTimestampedEvent.bindString(1, str);
    }
  }
  
  public EncryptedMessageInsert(RoomDatabase paramRoomDatabase, int paramInt)
  {
    super(paramRoomDatabase, paramInt);
  }
}
