/*
 * Reusable Room update statement that sets a contact's name and avatar for one id; values bind in
 * the order name, avatar, id.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ContactUpdateQuery extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "UPDATE contacts SET name = ?, avatar = ? WHERE id = ?";
   }

   public ContactUpdateQuery(RoomDatabase database) {
      super(database);
   }
}
