/*
 * Stores chat drafts in a Room database and reads them back together with their users and
 * contacts. The write methods (saveDraft, insertDraftUsers, deleteDraft, updateDraft) run through
 * CoroutinesRoom or withTransaction, so each one completes inside a single database transaction on
 * a coroutine. observeDraft returns a Flow that reruns its loader whenever any table a draft
 * depends on changes. On the loading side, fillDraftUsers calls fillContacts to batch-load the
 * users attached to each chat, and the contact rows for those users, into ArrayMaps the caller
 * owns. The statement and insert helpers are built once in the constructor and are shared by all
 * calls.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.opera.hype.HypeDatabase;
import com.opera.hype.message.MessageExtra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DraftMessageRepository implements DraftMessageStore {
    public final RoomDatabase database;
    public final DraftUserDao draftUserDao;
    public final DraftMessageInsertAdapter draftDao;
    public final DraftMessageUserInsertAdapter contactDao;
    /**
     * Created lazily by access$getExtraDao and stays null until the first call asks the database
     * for its registered converter.
     */
    public MessageExtra.Deserializer extraDao;
    public final AdOverlayDispatcher avatarUriMapper;
    public final Flags.FlagsAccessor slotCapabilities;

    public DraftMessageRepository(HypeDatabase database) {
        // Only the database comes from the caller; the avatar mapper and the flag accessor are
        // fixed here.
        AdOverlayDispatcher avatarUriMapper = new AdOverlayDispatcher(27);
        Flags.FlagsAccessor slotCapabilities = Flags.FlagsAccessor.INSTANCE;
        this.avatarUriMapper = avatarUriMapper;
        this.slotCapabilities = slotCapabilities;
        this.database = database;
        this.draftDao = new DraftMessageInsertAdapter(this, database);
        this.contactDao = new DraftMessageUserInsertAdapter(database, 1);
        this.draftUserDao = new DraftUserDao(database);
    }

    /**
     * Returns the database's MessageExtra.Deserializer converter and fetches it only on first use.
     * The lock on the repository makes concurrent first calls share one cached instance instead of
     * each assigning its own.
     */
    public static MessageExtra.Deserializer access$getExtraDao(DraftMessageRepository repository) {
        MessageExtra.Deserializer extraDao;
        synchronized (repository) {
            if (repository.extraDao == null) {
                repository.extraDao = repository.database.getTypeConverter(MessageExtra.Deserializer.class);
            }
            extraDao = repository.extraDao;
        }
        return extraDao;
    }

    @Override
    public final Object saveDraft(DraftMessage saveme, Continuation<? super Unit> $completion) {
        // Runs the user-saving step inside a suspending Room transaction, so everything
        // saveDraftUsers writes commits together or not at all. The lambda's argument is the
        // continuation Room passes in.
        return RoomDatabaseKt.withTransaction(this.database, c -> DraftMessageStore.DraftUsersSaver.saveDraftUsers(this, saveme, (Continuation<? super Unit>) c), $completion);
    }

    @Override
    public final Object insertDraftUsers(ArrayList<DraftMessageUser> insertme, Continuation<? super Unit> $completion) {
        // The true flag runs the callable in Room's transaction context. The explicit begin,
        // setTransactionSuccessful and end calls still decide the commit: if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the batch back.
        return CoroutinesRoom.execute(this.database, true, () -> {
            database.beginTransaction();
            try {
                contactDao.insert(insertme);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }

    @Override
    public final Flow observeDraft(String chatId) {
        String sql = "SELECT * FROM draft_messages WHERE chat_id = ?";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindString(1, chatId);
        // A change to any of these four tables re-emits the flow, so edits to linked users or
        // contacts refresh the draft as well as edits to draft_messages itself.
        String[] tableNames = new String[]{"contacts", "draft_message_users", "users", "draft_messages"};
        return CoroutinesRoom.createFlow(this.database, true, tableNames, new ChatMessagesLoader(this, query));
    }

    @Override
    public final Object deleteDraft(String chatId, Continuation<? super Unit> $completion) {
        Callable deleteTask = new Callable() {
            @Override
            public final Object call() {
                DraftMessageRepository repository = DraftMessageRepository.this;
                SharedSQLiteStatement statement = repository.draftUserDao;
                SupportSQLiteStatement stmt = statement.acquire();
                // A null chatId is bound as SQL NULL instead of being passed to bindString.
                if (chatId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, chatId);
                }
                RoomDatabase database = repository.database;
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released in finally, after the transaction ends, so the shared statement is
                    // handed back even when the update throws.
                    statement.release(stmt);
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, deleteTask, $completion);
    }

    /**
     * Sets each value of fromMe to the contact whose user_id equals its key. Keys with no matching
     * row keep the value they already had, which is null for keys added by fillDraftUsers. Runs
     * synchronously on the calling thread and issues one query per chunk of at most 999 keys.
     */
    public final void fillContacts(ArrayMap<String, ContactInfo> fromMe) {
        Set<String> userIds = fromMe.keySet();
        if (userIds.isEmpty()) {
            return;
        }
        // Queries are limited to 999 bound arguments, so large key sets are handled in chunks.
        if (fromMe.size() > 999) {
            // Example: 2500 keys are split into chunks of 999, 999 and 502. Each chunk is filled
            // by a recursive call, and its results are copied back into fromMe with putAll.
            ArrayMap<String, ContactInfo> tempMap = new ArrayMap<>(999);
            int size = fromMe.size();
            int i = 0;
            int index = 0;
            while (i < size) {
                // Only the key is copied here; its value starts as null and is set by the
                // recursive call.
                tempMap.put(fromMe.keyAt(i), null);
                i++;
                if (++index == 999) {
                    fillContacts(tempMap);
                    fromMe.putAll((java.util.Map<String, ContactInfo>) tempMap);
                    tempMap = new ArrayMap<>(999);
                    index = 0;
                }
            }
            // Flushes the last partial chunk. When the size is an exact multiple of 999, index is
            // 0 here and nothing remains to flush.
            if (index > 0) {
                fillContacts(tempMap);
                fromMe.putAll((java.util.Map<String, ContactInfo>) tempMap);
            }
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`name`,`avatar`,`phone`,`phone_hash`,`user_id`,`name_first`,`name_middle`,`name_last` FROM `contacts` WHERE `user_id` IN (");
        int argCount = userIds.size();
        // Adds one ? per key, so argCount must match the number of binds in the loop below, whose
        // indices are 1-based.
        StringUtil.appendPlaceholders(builder, argCount);
        String sql = builder.append(")").toString();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        Iterator<String> iterator = userIds.iterator();
        int argIndex = 1;
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (item == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, item);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "user_id");
            // If the result has no user_id column, nothing is filled and the method returns; the
            // finally block still closes the cursor.
            if (itemKeyIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String key = cursor.getString(itemKeyIndex);
                // Rows are matched back to map keys by user_id. The positional reads below follow
                // the SELECT column order, from 0 for id to 8 for name_last.
                if (fromMe.containsKey(key)) {
                    String id = cursor.isNull(0) ? null : cursor.getString(0);
                    String name = cursor.isNull(1) ? null : cursor.getString(1);
                    String avatar = cursor.isNull(2) ? null : cursor.getString(2);
                    // The stored avatar string is turned into a Uri here; a null string is passed
                    // to parseUri unchanged.
                    Uri avatarUri = AdOverlayDispatcher.parseUri(avatar);
                    String number = cursor.isNull(3) ? null : cursor.getString(3);
                    String phoneHash = cursor.isNull(4) ? null : cursor.getString(4);
                    String userId = cursor.isNull(5) ? null : cursor.getString(5);
                    ContactName contactName;
                    // A ContactName is built only when at least one of the three name parts is
                    // present; if all three are null, the name is null.
                    if (cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)) {
                        contactName = null;
                    } else {
                        String nameFirst = cursor.isNull(6) ? null : cursor.getString(6);
                        String nameMiddle = cursor.isNull(7) ? null : cursor.getString(7);
                        String nameLast = cursor.isNull(8) ? null : cursor.getString(8);
                        contactName = new ContactName(nameFirst, nameMiddle, nameLast);
                    }
                    // Replaces the value for this key, so if several contacts share one user_id,
                    // the last row read wins.
                    fromMe.put(key, new ContactInfo(id, name, avatarUri, number, phoneHash, userId, contactName));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * For every user linked to a chat in draft_message_users, appends a UserWithContact to the
     * list stored under that chat id. The lists must already be in the map and must not be null,
     * because results are added into them rather than stored as new map values.
     */
    public final void fillDraftUsers(ArrayMap<String, ArrayList<UserWithContact>> $this$fillDraftUsers) {
        Set<String> chatIds = $this$fillDraftUsers.keySet();
        if (chatIds.isEmpty()) {
            return;
        }
        // Queries are limited to 999 bound arguments, so large key sets are handled in chunks.
        if ($this$fillDraftUsers.size() > 999) {
            ArrayMap<String, ArrayList<UserWithContact>> tempMap = new ArrayMap<>(999);
            int size = $this$fillDraftUsers.size();
            int i = 0;
            int index = 0;
            while (i < size) {
                // The values are the caller's own lists, so recursive calls add into them
                // directly. Unlike fillContacts, no putAll back into the map is needed.
                tempMap.put($this$fillDraftUsers.keyAt(i), $this$fillDraftUsers.valueAt(i));
                i++;
                if (++index == 999) {
                    fillDraftUsers(tempMap);
                    tempMap = new ArrayMap<>(999);
                    index = 0;
                }
            }
            if (index > 0) {
                fillDraftUsers(tempMap);
            }
            return;
        }
        // Columns 0 to 7 are the users fields, and column 8 is the junction's chat_id, which picks
        // the target list.
        StringBuilder builder = new StringBuilder("SELECT `users`.`id` AS `id`,`users`.`name` AS `name`,`users`.`avatar` AS `avatar`,`users`.`slot` AS `slot`,`users`.`identity_key` AS `identity_key`,`users`.`is_bot` AS `is_bot`,`users`.`presentation_version` AS `presentation_version`,`users`.`capabilities` AS `capabilities`,_junction.`chat_id` FROM `draft_message_users` AS _junction INNER JOIN `users` ON (_junction.`user_id` = `users`.`id`) WHERE _junction.`chat_id` IN (");
        int argCount = chatIds.size();
        StringUtil.appendPlaceholders(builder, argCount);
        String sql = builder.append(")").toString();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        Iterator<String> iterator = chatIds.iterator();
        int argIndex = 1;
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (item == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, item);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, query, true, null);
        try {
            // First pass: collects the user id of every row, so the matching contacts load in one
            // batch before any UserWithContact is built.
            ArrayMap<String, ContactInfo> contacts = new ArrayMap<>();
            while (cursor.moveToNext()) {
                contacts.put(cursor.getString(0), null);
            }
            // Rewinds to before the first row so that the second loop starts again from the
            // beginning.
            cursor.moveToPosition(-1);
            fillContacts(contacts);
            while (cursor.moveToNext()) {
                // Rows whose chat id has no list in the map, or a null list, are skipped.
                ArrayList<UserWithContact> list = $this$fillDraftUsers.getOrDefault(cursor.getString(8), null);
                if (list != null) {
                    User user;
                    // The user is null only when all eight user columns are null. Otherwise, null
                    // text columns stay null, while slot, is_bot, presentation_version and
                    // capabilities are read as integers.
                    if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4)
                            && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)) {
                        user = null;
                    } else {
                        String id = cursor.isNull(0) ? null : cursor.getString(0);
                        String name = cursor.isNull(1) ? null : cursor.getString(1);
                        String avatar = cursor.isNull(2) ? null : cursor.getString(2);
                        int slot = cursor.getInt(3);
                        String identityKey = cursor.isNull(4) ? null : cursor.getString(4);
                        // Any nonzero stored value counts as true.
                        boolean isBot = cursor.getInt(5) != 0;
                        int presentationVersion = cursor.getInt(6);
                        int capabilities = cursor.getInt(7);
                        Flags flags = new Flags(capabilities);
                        user = new User(id, name, avatar, slot, identityKey, isBot, presentationVersion, flags);
                    }
                    // The contact is looked up by users.id, the same key collected in the first
                    // pass; a user with no contact row gets null.
                    ContactInfo contact = contacts.getOrDefault(cursor.getString(0), null);
                    list.add(new UserWithContact(user, contact));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts the draft through the insert adapter inside a transaction and completes with the row
     * id the adapter returns.
     */
    public final Object updateDraft(DraftMessage msg, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            database.beginTransaction();
            try {
                long rowId = draftDao.insertAndReturnId(msg);
                database.setTransactionSuccessful();
                return rowId;
            } finally {
                database.endTransaction();
            }
        }, $completion);
    }
}
