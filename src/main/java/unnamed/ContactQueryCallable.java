/*
 * Runs a contacts query on the app database and turns each cursor row into a Contact. It reads
 * nullable text columns and builds a ContactName only when at least one name part is present. The
 * cursor is closed and the query released in every case, including when a column is missing.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ContactQueryCallable implements Callable {
    public final ContactsDatabase contactsDatabase;
    public final SqlQuery query;

    public ContactQueryCallable(ContactsDatabase contactsDatabase, SqlQuery query) {
        this.contactsDatabase = contactsDatabase;
        this.query = query;
    }

    @Override
    public final Object call() {
        ContactsDatabase contactsDatabase = this.contactsDatabase;
        AppDatabase db = contactsDatabase.db;
        SqlQuery query = this.query;
        Cursor cursor = QueryUtils.query(db, query, false);
        ArrayList list;
        try {
            // Column indexes are looked up once, before the loop. A missing column makes
            // getColumnIndexOrThrow throw, and the finally block still runs.
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name");
            int avatarIndex = CursorUtils.getColumnIndexOrThrow(cursor, "avatar");
            int phoneIndex = CursorUtils.getColumnIndexOrThrow(cursor, "phone");
            int phoneHashIndex = CursorUtils.getColumnIndexOrThrow(cursor, "phone_hash");
            int userIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "user_id");
            int firstNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name_first");
            int middleNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name_middle");
            int lastNameIndex = CursorUtils.getColumnIndexOrThrow(cursor, "name_last");
            // Sized to the row count so the list does not have to grow while it fills.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each column is checked with isNull first, so SQL NULL becomes a Java null.
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String avatar = cursor.isNull(avatarIndex) ? null : cursor.getString(avatarIndex);
                // The avatar string is converted to a Uri even when it is null.
                Uri avatarUri = UriConverters.toUri(avatar);
                String phone = cursor.isNull(phoneIndex) ? null : cursor.getString(phoneIndex);
                String phoneHash = cursor.isNull(phoneHashIndex) ? null : cursor.getString(phoneHashIndex);
                String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                ContactName contactName;
                // If the first, middle and last name are all NULL, the contact gets no
                // ContactName. If any one is set, for example only the last name, a ContactName is
                // built with nulls for the other two.
                if (cursor.isNull(firstNameIndex) && cursor.isNull(middleNameIndex)
                        && cursor.isNull(lastNameIndex)) {
                    contactName = null;
                } else {
                    String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
                    String middleName = cursor.isNull(middleNameIndex) ? null : cursor.getString(middleNameIndex);
                    String lastName;
                    if (cursor.isNull(lastNameIndex)) {
                        lastName = null;
                    } else {
                        lastName = cursor.getString(lastNameIndex);
                    }
                    contactName = new ContactName(firstName, middleName, lastName);
                }
                list.add(new Contact(id, name, avatarUri, phone, phoneHash, userId, contactName));
            }
        } finally {
            // Runs even when reading fails, so the cursor is closed and the query released before
            // any exception leaves call.
            cursor.close();
            query.release();
        }
        return list;
    }
}
