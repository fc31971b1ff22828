/*
 * Writes ContactInfo entities into the contacts table through Room's insertion adapter.
 * createQuery supplies an insert-or-replace statement with nine placeholders, and bind fills them
 * from one entity. A row whose key already exists is replaced rather than rejected. Null string
 * fields, a null avatar or missing name parts are stored as SQL NULL.
 */
package unnamed;

import android.net.Uri;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.opera.hype.HypeDatabase;

public final class ContactInsertAdapter extends EntityInsertionAdapter<ContactInfo> {
    public final ContactsDatabase contactsDatabase;

    @Override
    public final String createQuery() {
        // The column order here must match the bind indices 1 to 9 below; OR REPLACE makes a
        // conflicting row overwrite the stored one instead of failing.
        return "INSERT OR REPLACE INTO `contacts` (`id`,`name`,`avatar`,`phone`,`phone_hash`,`user_id`,`name_first`,`name_middle`,`name_last`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ContactInfo contactInfo) {
        String id = contactInfo.id;
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        String name = contactInfo.name;
        if (name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, name);
        }
        Uri avatar = contactInfo.avatar;
        // The avatar Uri is stored in its string form, and a null Uri is bound as NULL.
        String avatarString = avatar != null ? avatar.toString() : null;
        if (avatarString == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, avatarString);
        }
        String phone = contactInfo.phone;
        if (phone == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, phone);
        }
        String phoneHash = contactInfo.phoneHash;
        if (phoneHash == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, phoneHash);
        }
        String userId = contactInfo.userId;
        if (userId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, userId);
        }
        // When nameParts is null, the whole block is skipped and all three name columns, 7 to 9,
        // are bound NULL at the end.
        ContactName contactName = contactInfo.nameParts;
        if (contactName != null) {
            String first = contactName.first;
            if (first == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, first);
            }
            String middle = contactName.middle;
            if (middle == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, middle);
            }
            String last = contactName.last;
            if (last == null) {
                statement.bindNull(9);
                // Returning here keeps the trailing NULL bindings from overwriting the name
                // columns just bound.
                return;
            } else {
                statement.bindString(9, last);
                return;
            }
        }
        statement.bindNull(7);
        statement.bindNull(8);
        statement.bindNull(9);
    }

    /**
     * Statements are compiled against the Room database handed to the superclass; contactsDatabase
     * is only stored.
     */
    public ContactInsertAdapter(ContactsDatabase contactsDatabase, HypeDatabase hypeDatabase) {
        super(hypeDatabase);
        this.contactsDatabase = contactsDatabase;
    }
}
