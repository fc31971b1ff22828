/*
 * Prepared insert of a UserEntity into the users table. createQuery supplies SQL with eight
 * positional placeholders, and bind fills them in column order. Nullable strings become SQL NULL,
 * the boolean becomes 1 or 0, and capabilities becomes a long through Flags.Companion.getFlags.
 */
package unnamed;

import com.opera.hype.HypeDatabase;

public final class UserInsertAdapter extends EntityInsertAdapter {
    public final UserDaoImpl daoHolder;

    public UserInsertAdapter(UserDaoImpl daoHolder, HypeDatabase database) {
        super(database, 1);
        this.daoHolder = daoHolder;
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a constraint, such as a duplicate
        // key, instead of failing the statement.
        return "INSERT OR IGNORE INTO `users` (`id`,`name`,`avatar`,`slot`,`identity_key`,`is_bot`,`presentation_version`,`capabilities`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SqlStatement statement, Object entity) {
        UserEntity user = (UserEntity) entity;
        String str = user.id;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = user.name;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = user.avatar;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        statement.bindLong(4, user.slot);
        String str4 = user.identityKey;
        if (str4 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str4);
        }
        statement.bindLong(6, user.isBot ? 1L : 0L);
        statement.bindLong(7, user.presentationVersion);
        // Calling getClass() on the converter throws NullPointerException when the converter is
        // null, before column 8 is bound.
        daoHolder.capabilitiesConverter.getClass();
        statement.bindLong(8, Flags.Companion.getFlags(user.capabilities));
    }
}
