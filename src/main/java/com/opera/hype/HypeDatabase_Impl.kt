/*
 * Supplies the concrete Room database behind HypeDatabase: it hands out one cached DAO object per
 * data area, builds the SQLite open helper, and declares a schema of 26 tables at version 38. When
 * the file is first used, Room drives the delegate built in createOpenHelper. That delegate
 * creates the tables on a fresh file, drops them on destructive fallback, checks each table
 * against its expected shape after create or migrate, and turns on foreign keys at every open. The
 * same 26 tables, in the same order, appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table change has to be made in all five. Each
 * DAO receives this object as its constructor argument.
 */
package com.opera.hype

import android.content.Context
import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.ChatDaoImpl
import com.opera.hype.media.MediaData
import com.opera.hype.media.MediaDao
import com.opera.hype.media.MediaRepository
import com.opera.hype.message.MessageExtra
import com.opera.hype.permission.PermissionDao
import com.opera.hype.permission.PermissionDaoImpl
import com.opera.hype.permission.PermissionObject
import unnamed.AccountDao
import unnamed.AccountDaoApi
import unnamed.AccountDaoImpl
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import unnamed.ContactsDatabase
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import unnamed.DraftDaoApi
import unnamed.DraftMessageStore
import unnamed.EncryptionSessionDao
import unnamed.FriendRequestDao
import unnamed.FriendRequestNotifier
import unnamed.HistoryDao
import unnamed.HistoryDaoImpl
import androidx.room.InvalidationTracker
import unnamed.KeyValueDaoImpl
import unnamed.MessageDaoApi
import unnamed.MessageDaoImpl
import unnamed.DraftMessageRepository
import unnamed.NotificationDaoApi
import androidx.room.RoomOpenHelper
import unnamed.SequenceDao
import unnamed.CounterStore
import unnamed.StickerDaoImpl
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo
import unnamed.EntryStore
import unnamed.UserDaoApi
import unnamed.UserDaoImpl

/**
 * Extends HypeDatabase, filling in its abstract DAO getters and the Room hooks for opening, change
 * tracking, clearing, converters and auto-migrations. Room finds this class by the _Impl suffix on
 * the database class name and creates it through its builder, so code elsewhere asks the builder
 * for a HypeDatabase rather than calling this constructor.
 */
class HypeDatabase_Impl : HypeDatabase() {
    @Volatile @JvmField var encryptionSessionDao: HistoryDaoImpl? = null
    /**
     * Holds the KeyValueDaoImpl that getKeyValueDao returns as an AccountDao.
     */
    @Volatile @JvmField var commandDao: KeyValueDaoImpl? = null
    /**
     * Holds the ChatDaoImpl that getChatDao returns.
     */
    @Volatile @JvmField var chatDao: ChatDaoImpl? = null
    /**
     * Holds the AccountDaoImpl that getAccountDao returns as an AccountDaoApi.
     */
    @Volatile @JvmField var draftDao: AccountDaoImpl? = null
    /**
     * Holds the ContactsDatabase object that getNotificationDao returns as a NotificationDaoApi.
     */
    @Volatile @JvmField var messageDao: ContactsDatabase? = null
    /**
     * Holds the MediaRepository that getMediaDao returns as a MediaDao.
     */
    @Volatile @JvmField var mediaDao: MediaRepository? = null
    /**
     * Holds the UserDaoImpl that getSettingsDao returns as an EntryStore.
     */
    @Volatile @JvmField var userDao: UserDaoImpl? = null
    /**
     * Holds the EncryptionSessionDao object that getDraftDao returns as a DraftDaoApi.
     */
    @Volatile @JvmField var sequenceDao: EncryptionSessionDao? = null
    /**
     * Holds the SequenceDao object that getContactDao returns as a CounterStore.
     */
    @Volatile @JvmField var contactDao: SequenceDao? = null
    /**
     * Holds the StickerDaoImpl that getUserDao returns as a UserDaoApi.
     */
    @Volatile @JvmField var stickerDao: StickerDaoImpl? = null
    /**
     * Holds the DraftMessageRepository that getSubscriptionDao returns as a DraftMessageStore.
     */
    @Volatile @JvmField var messageReactionDao: DraftMessageRepository? = null
    /**
     * Holds the FriendRequestDao object that getPendingRequestDao returns as a
     * FriendRequestNotifier.
     */
    @Volatile @JvmField var notificationDao: FriendRequestDao? = null
    /**
     * Holds the PermissionDaoImpl that getPermissionDao returns.
     */
    @Volatile @JvmField var permissionDao: PermissionDaoImpl? = null
    /**
     * Holds the MessageDaoImpl that getMessageDao returns as a MessageDaoApi.
     */
    @Volatile @JvmField var friendRequestDao: MessageDaoImpl? = null

    // Each DAO is created lazily once, with double-checked locking on this database.
    override fun getReactionDao(): HistoryDao {
        // Fast path: once the field is set, the cached object is returned without taking the lock,
        // so repeated calls cost a single volatile read.
        encryptionSessionDao?.let { return it }
        // Second check inside the lock: if two threads both saw null above, the one that enters
        // second finds the object stored by the first and returns it. As a result at most one
        // HistoryDaoImpl exists per database object.
        synchronized(this) {
            return encryptionSessionDao ?: HistoryDaoImpl(this).also { encryptionSessionDao = it }
        }
    }

    /**
     * Returns the single MediaRepository for this database, typed as MediaDao, built on first call
     * with the same check, lock and re-check sequence as getReactionDao.
     */
    override fun getMediaDao(): MediaDao {
        mediaDao?.let { return it }
        synchronized(this) {
            return mediaDao ?: MediaRepository(this).also { mediaDao = it }
        }
    }

    /**
     * Returns the shared StickerDaoImpl as the UserDaoApi. Its cache field is stickerDao, which is
     * the field to change if the implementation type changes.
     */
    override fun getUserDao(): UserDaoApi {
        stickerDao?.let { return it }
        synchronized(this) {
            return stickerDao ?: StickerDaoImpl(this).also { stickerDao = it }
        }
    }

    /**
     * Returns the shared MessageDaoImpl as MessageDaoApi; the object is kept in the
     * friendRequestDao field and is created at most once under the lock.
     */
    override fun getMessageDao(): MessageDaoApi {
        friendRequestDao?.let { return it }
        synchronized(this) {
            return friendRequestDao ?: MessageDaoImpl(this).also { friendRequestDao = it }
        }
    }

    /**
     * Returns the shared PermissionDaoImpl, built lazily under the same double check.
     * getRequiredTypeConverters lists PermissionObject.Converter for this DAO type.
     */
    override fun getPermissionDao(): PermissionDao {
        permissionDao?.let { return it }
        synchronized(this) {
            return permissionDao ?: PermissionDaoImpl(this).also { permissionDao = it }
        }
    }

    /**
     * Returns a SequenceDao typed as CounterStore, cached in contactDao; the getter name, field
     * name and returned type differ, so callers depend only on the CounterStore type.
     */
    override fun getContactDao(): CounterStore {
        contactDao?.let { return it }
        synchronized(this) {
            return contactDao ?: SequenceDao(this).also { contactDao = it }
        }
    }

    /**
     * Returns an EncryptionSessionDao typed as DraftDaoApi, cached in sequenceDao and created at
     * most once per database object.
     */
    override fun getDraftDao(): DraftDaoApi {
        sequenceDao?.let { return it }
        synchronized(this) {
            return sequenceDao ?: EncryptionSessionDao(this).also { sequenceDao = it }
        }
    }

    /**
     * Returns a UserDaoImpl typed as EntryStore, cached in userDao with the same unlocked read
     * followed by a locked re-check.
     */
    override fun getSettingsDao(): EntryStore {
        userDao?.let { return it }
        synchronized(this) {
            return userDao ?: UserDaoImpl(this).also { userDao = it }
        }
    }

    /**
     * Returns a KeyValueDaoImpl typed as AccountDao, cached in commandDao. AccountDao is mapped to
     * an empty converter list in getRequiredTypeConverters.
     */
    override fun getKeyValueDao(): AccountDao {
        commandDao?.let { return it }
        synchronized(this) {
            return commandDao ?: KeyValueDaoImpl(this).also { commandDao = it }
        }
    }

    /**
     * Declared apart from the other cache fields but kept by the same rule: null until
     * getDeliveryDao first runs, then reused for the life of this object.
     */
    @Volatile @JvmField var deliveryDao: unnamed.MessageDeliveryDao? = null

    /**
     * Same lazy, lock-guarded creation as the other getters, but with the package-qualified
     * MessageDeliveryDao and MessageDeliveryDaoImpl names instead of imports.
     */
    override fun getDeliveryDao(): unnamed.MessageDeliveryDao {
        deliveryDao?.let { return it }
        synchronized(this) {
            return deliveryDao ?: unnamed.MessageDeliveryDaoImpl(this).also { deliveryDao = it }
        }
    }

    /**
     * Returns the shared ChatDaoImpl. This DAO type needs two converters,
     * MessageExtra.Deserializer and MediaData.MediaDataAdapter, as listed in
     * getRequiredTypeConverters.
     */
    override fun getChatDao(): ChatDao {
        chatDao?.let { return it }
        synchronized(this) {
            return chatDao ?: ChatDaoImpl(this).also { chatDao = it }
        }
    }

    /**
     * Returns the shared AccountDaoImpl as AccountDaoApi, cached in the draftDao field.
     */
    override fun getAccountDao(): AccountDaoApi {
        draftDao?.let { return it }
        synchronized(this) {
            return draftDao ?: AccountDaoImpl(this).also { draftDao = it }
        }
    }

    /**
     * Returns the shared ContactsDatabase object as NotificationDaoApi, cached in the messageDao
     * field.
     */
    override fun getNotificationDao(): NotificationDaoApi {
        messageDao?.let { return it }
        synchronized(this) {
            return messageDao ?: ContactsDatabase(this).also { messageDao = it }
        }
    }

    /**
     * Returns the shared DraftMessageRepository as DraftMessageStore, cached in
     * messageReactionDao. getRequiredTypeConverters lists MessageExtra.Deserializer for this type.
     */
    override fun getSubscriptionDao(): DraftMessageStore {
        messageReactionDao?.let { return it }
        synchronized(this) {
            return messageReactionDao ?: DraftMessageRepository(this).also { messageReactionDao = it }
        }
    }

    /**
     * Returns the shared FriendRequestDao object as FriendRequestNotifier, cached in
     * notificationDao.
     */
    override fun getPendingRequestDao(): FriendRequestNotifier {
        notificationDao?.let { return it }
        synchronized(this) {
            return notificationDao ?: FriendRequestDao(this).also { notificationDao = it }
        }
    }

    /**
     * Called by Room while the database object is being set up. It joins the schema delegate to a
     * RoomOpenHelper and wraps that in whatever SupportSQLiteOpenHelper the configured factory
     * makes. No file is opened here: opening happens on the first readable or writable access, and
     * that is when the delegate methods below run.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(38) fixes the schema version. A fresh file gets createAllTables then onCreate.
        // A file stored at another version runs the builder's migrations between onPreMigrate and
        // onValidateSchema. If no migration path exists, the file is rebuilt through dropAllTables
        // and createAllTables only when destructive fallback is allowed; otherwise opening fails.
        // The two strings after the delegate are the identity hash and the legacy hash Room
        // compares with room_master_table.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object  : RoomOpenHelper.Delegate(38) {
            // Runs on an empty file and again after dropAllTables. Every CREATE statement has IF
            // NOT EXISTS, so tables that already exist keep their rows. A table may name a parent
            // created later in this list, such as accounts pointing to users, because SQLite
            // resolves foreign key targets only when rows are written.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // An account row shares its id with a users row. RESTRICT on both update and
                // delete means that users row cannot be deleted, or have its id changed, while the
                // account exists. password is required and encryption_context may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `password` TEXT NOT NULL, `encryption_context` BLOB, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `users`(`id`) ON UPDATE RESTRICT ON DELETE RESTRICT )")
                // Deleting the inviting user sets inviter_id to NULL and keeps the chat. post_id
                // and post_chat_id carry DEFAULT NULL, and their validation entries expect the
                // default text NULL, so changing this clause means changing those entries as well.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `last_read_message_position` INTEGER NOT NULL, `type` INTEGER NOT NULL, `notifications` INTEGER NOT NULL, `is_notifications_enabled` INTEGER NOT NULL, `last_notified_message_position` INTEGER NOT NULL, `inviter_id` TEXT, `mode` INTEGER NOT NULL, `last_message_position` INTEGER NOT NULL, `unread_message_count` INTEGER NOT NULL, `status` INTEGER NOT NULL, `message_order` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `title` TEXT, `presentation_version` INTEGER NOT NULL, `avatar` TEXT, `description` TEXT, `pinned_message` TEXT, `post_id` TEXT DEFAULT NULL, `post_chat_id` TEXT DEFAULT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`inviter_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
                // This index and the two after it speed up lookups by inviter_id, type and status.
                // Each has a matching TableInfo.Index in onValidateSchema, so adding or removing
                // one here without the other fails validation.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_inviter_id` ON `chats` (`inviter_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_type` ON `chats` (`type`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_status` ON `chats` (`status`)")
                // Deleting a chat cascades to its messages. From each message it cascades further
                // to deliveries, reactions, reaction counters, media links and user links, since
                // all of those cascade on message_id. A user who sent any message cannot be
                // deleted because sender_id is RESTRICT, while deleting a forwarding user only
                // nulls forwarded_from_user_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `sender_id` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `send_date` INTEGER, `delivery_status` INTEGER NOT NULL, `delivery_count` INTEGER NOT NULL, `first_delivery_date` INTEGER, `last_edit_date` INTEGER, `type` INTEGER NOT NULL, `is_status` INTEGER NOT NULL, `text` TEXT, `upload_status` INTEGER NOT NULL, `server_id` TEXT, `extra` TEXT, `thread_id` TEXT, `reply_to_message_id` TEXT, `reply_to_text` TEXT, `reply_to_is_deleted` INTEGER, `reply_to_user_id` TEXT, `forwarded_from_message_id` TEXT, `forwarded_from_user_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`chat_id`) REFERENCES `chats`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sender_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`forwarded_from_user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_chat_id` ON `messages` (`chat_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_sender_id` ON `messages` (`sender_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_position` ON `messages` (`position`)")
                // Unique but nullable. SQLite treats every NULL as distinct in a unique index, so
                // any number of messages may lack a server_id, yet two rows with server_id 'a'
                // cannot both exist: the second insert fails unless it carries a conflict clause.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_server_id` ON `messages` (`server_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_forwarded_from_user_id` ON `messages` (`forwarded_from_user_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_upload_status` ON `messages` (`upload_status`)")
                // One row per message and recipient pair, so inserting the same pair twice breaks
                // the composite key. Deliveries vanish with their message, but a recipient user
                // who still has delivery rows cannot be deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_deliveries` (`message_id` TEXT NOT NULL, `recipient_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`message_id`, `recipient_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`recipient_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_deliveries_message_id` ON `message_deliveries` (`message_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_deliveries_recipient_id` ON `message_deliveries` (`recipient_id`)")
                // The key spans message, sender and type, so a sender can leave several reaction
                // types on one message but each type only once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_reactions` (`message_id` TEXT NOT NULL, `sender_id` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`message_id`, `sender_id`, `type`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sender_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_reactions_message_id` ON `message_reactions` (`message_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_reactions_sender_id` ON `message_reactions` (`sender_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_reactions_type` ON `message_reactions` (`type`)")
                // Its only foreign key points to accounts. chat_id and message_id are plain
                // indexed columns, so these rows are removed when the account is deleted, not when
                // a chat or message is.
                db.execSQL("CREATE TABLE IF NOT EXISTS `account_message_reactions` (`account_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `type` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, PRIMARY KEY(`account_id`, `chat_id`, `message_id`, `type`), FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_message_reactions_account_id` ON `account_message_reactions` (`account_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_message_reactions_chat_id` ON `account_message_reactions` (`chat_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_account_message_reactions_message_id` ON `account_message_reactions` (`message_id`)")
                // Keyed by message and reaction type, with a required count and version for each
                // pair; rows go with their message through CASCADE.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_reaction_counters` (`message_id` TEXT NOT NULL, `type` TEXT NOT NULL, `count` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`message_id`, `type`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_reaction_counters_message_id` ON `message_reaction_counters` (`message_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_reaction_counters_type` ON `message_reaction_counters` (`type`)")
                // Joins messages to medias. A medias row linked here cannot be deleted (RESTRICT),
                // so the link must go first, either directly or by deleting the message so the
                // link cascades away.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_medias` (`message_id` TEXT NOT NULL, `media_id` INTEGER NOT NULL, PRIMARY KEY(`message_id`, `media_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`media_id`) REFERENCES `medias`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_medias_message_id` ON `message_medias` (`message_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_medias_media_id` ON `message_medias` (`media_id`)")
                // Links a message to users. Removing the message drops the links, but a user who
                // is still linked cannot be deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_users` (`message_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`message_id`, `user_id`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_users_message_id` ON `message_users` (`message_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_users_user_id` ON `message_users` (`user_id`)")
                // The primary key lists user_id before chat_id, the reverse of the column order,
                // and onValidateSchema mirrors this. Deleting either the chat or the user removes
                // the membership row, since both foreign keys cascade.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_members` (`chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `chat_id`), FOREIGN KEY(`chat_id`) REFERENCES `chats`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_members_chat_id` ON `chat_members` (`chat_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_members_user_id` ON `chat_members` (`user_id`)")
                // serial uses AUTOINCREMENT, so SQLite never hands out a serial twice. For
                // example, if rows 1 to 5 are deleted, the next insert still gets 6. This also
                // holds after clearAllTables, which deletes rows but leaves SQLite's sequence
                // counter in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `commands` (`serial` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `args` TEXT NOT NULL)")
                // phone, phone_hash and the three name parts are required text. user_id is
                // optional and is set to NULL when the linked user is deleted, so the contact
                // survives.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `avatar` TEXT, `phone` TEXT NOT NULL, `phone_hash` TEXT NOT NULL, `user_id` TEXT, `name_first` TEXT NOT NULL, `name_middle` TEXT NOT NULL, `name_last` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_user_id` ON `contacts` (`user_id`)")
                // Has no foreign keys. Deleting a set cascades into its sticker_set_medias rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_sets` (`id` TEXT NOT NULL, `title` TEXT, `is_private` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Deleting a set removes its media links, but a medias row referenced here cannot
                // be deleted while the link exists.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_set_medias` (`set_id` TEXT NOT NULL, `media_id` INTEGER NOT NULL, PRIMARY KEY(`set_id`, `media_id`), FOREIGN KEY(`set_id`) REFERENCES `sticker_sets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`media_id`) REFERENCES `medias`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_set_medias_set_id` ON `sticker_set_medias` (`set_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sticker_set_medias_media_id` ON `sticker_set_medias` (`media_id`)")
                // id is an AUTOINCREMENT integer. message_medias and sticker_set_medias store it
                // in an INTEGER media_id column, so the types must stay the same.
                db.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `external_id` TEXT)")
                // The pair (external_id, type) is unique, so one external id may appear once per
                // type: ('x', 'image') and ('x', 'video') can coexist, but a second ('x', 'image')
                // fails. Rows whose external_id is NULL never collide under this index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_medias_external_id_type` ON `medias` (`external_id`, `type`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, `slot` INTEGER NOT NULL, `identity_key` TEXT, `is_bot` INTEGER NOT NULL, `presentation_version` INTEGER NOT NULL, `capabilities` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Holds one required BLOB per text id, with no links to other tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `encryption_sessions` (`id` TEXT NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`id`))")
                // Holds one required last_number per text id, with no links to other tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sequences` (`id` TEXT NOT NULL, `last_number` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Holds only a message_id key with no foreign key to messages, so its rows stay
                // after the message itself is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `encrypted_messages` (`message_id` TEXT NOT NULL, PRIMARY KEY(`message_id`))")
                // chat_id is the primary key, so each chat has at most one draft, and deleting the
                // chat deletes the draft. The reply_to columns have the same names and types as in
                // messages.
                db.execSQL("CREATE TABLE IF NOT EXISTS `draft_messages` (`chat_id` TEXT NOT NULL, `update_date` INTEGER NOT NULL, `text` TEXT, `extra` TEXT, `reply_to_message_id` TEXT, `reply_to_text` TEXT, `reply_to_is_deleted` INTEGER, `reply_to_user_id` TEXT, PRIMARY KEY(`chat_id`), FOREIGN KEY(`chat_id`) REFERENCES `chats`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_draft_messages_chat_id` ON `draft_messages` (`chat_id`)")
                // References draft_messages through its chat_id rather than chats directly, so the
                // chain runs chat to draft to draft users: deleting a chat cascades to its draft,
                // which cascades to these rows. A user still listed here cannot be deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `draft_message_users` (`chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, PRIMARY KEY(`chat_id`, `user_id`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT , FOREIGN KEY(`chat_id`) REFERENCES `draft_messages`(`chat_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_draft_message_users_chat_id` ON `draft_message_users` (`chat_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_draft_message_users_user_id` ON `draft_message_users` (`user_id`)")
                // from and to are SQL keywords, so every statement naming them needs the
                // backticks. One row per ordered pair, so a request from A to B and one from B to
                // A are separate rows. Deleting any of the three referenced users removes the
                // request.
                db.execSQL("CREATE TABLE IF NOT EXISTS `friend_requests` (`from` TEXT NOT NULL, `to` TEXT NOT NULL, `resolved_user_id` TEXT, `state` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `update_date` INTEGER, PRIMARY KEY(`from`, `to`), FOREIGN KEY(`from`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`to`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`resolved_user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_requests_from` ON `friend_requests` (`from`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_requests_to` ON `friend_requests` (`to`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_requests_resolved_user_id` ON `friend_requests` (`resolved_user_id`)")
                // order is a keyword as well and is backticked. The key covers scope, role and
                // permission, so one permission appears once per scope and role.
                db.execSQL("CREATE TABLE IF NOT EXISTS `default_permissions` (`scope` TEXT NOT NULL, `role` TEXT NOT NULL, `permission` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`scope`, `role`, `permission`))")
                // Integer id key with a required version and no links to other tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `default_permissions_metadata` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // One row per scope and resource pair, with a required version and an object
                // stored as text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `permissions` (`scope` TEXT NOT NULL, `resource` TEXT NOT NULL, `version` INTEGER NOT NULL, `object` TEXT NOT NULL, PRIMARY KEY(`scope`, `resource`))")
                // The key is (id, type), so the same id may be stored under several types but only
                // once per type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notification_subscriptions` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))")
                // Room's own bookkeeping table, outside the app schema and absent from the drop,
                // clear and tracker lists. It holds the identity hash that Room checks on later
                // opens to catch a schema that changed without a version change.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The hash written here must equal the first hash string passed to RoomOpenHelper at
                // the end of this callback. The fixed id with INSERT OR REPLACE keeps a single row
                // if this runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acc5142704765f11729d3c8c3ce6d6f4')")
            }

            // Used by Room for destructive fallback, just before createAllTables rebuilds the
            // schema, so every app row is lost. room_master_table is not dropped; createAllTables
            // overwrites its row afterwards.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `accounts`")
                db.execSQL("DROP TABLE IF EXISTS `chats`")
                db.execSQL("DROP TABLE IF EXISTS `messages`")
                db.execSQL("DROP TABLE IF EXISTS `message_deliveries`")
                db.execSQL("DROP TABLE IF EXISTS `message_reactions`")
                db.execSQL("DROP TABLE IF EXISTS `account_message_reactions`")
                db.execSQL("DROP TABLE IF EXISTS `message_reaction_counters`")
                db.execSQL("DROP TABLE IF EXISTS `message_medias`")
                db.execSQL("DROP TABLE IF EXISTS `message_users`")
                db.execSQL("DROP TABLE IF EXISTS `chat_members`")
                db.execSQL("DROP TABLE IF EXISTS `commands`")
                db.execSQL("DROP TABLE IF EXISTS `contacts`")
                db.execSQL("DROP TABLE IF EXISTS `sticker_sets`")
                db.execSQL("DROP TABLE IF EXISTS `sticker_set_medias`")
                db.execSQL("DROP TABLE IF EXISTS `medias`")
                db.execSQL("DROP TABLE IF EXISTS `users`")
                db.execSQL("DROP TABLE IF EXISTS `encryption_sessions`")
                db.execSQL("DROP TABLE IF EXISTS `sequences`")
                db.execSQL("DROP TABLE IF EXISTS `encrypted_messages`")
                db.execSQL("DROP TABLE IF EXISTS `draft_messages`")
                db.execSQL("DROP TABLE IF EXISTS `draft_message_users`")
                db.execSQL("DROP TABLE IF EXISTS `friend_requests`")
                db.execSQL("DROP TABLE IF EXISTS `default_permissions`")
                db.execSQL("DROP TABLE IF EXISTS `default_permissions_metadata`")
                db.execSQL("DROP TABLE IF EXISTS `permissions`")
                db.execSQL("DROP TABLE IF EXISTS `notification_subscriptions`")
                // With the tables gone, each registered callback's onDestructiveMigration runs on
                // the emptied database in list order. mCallbacks is null when the builder
                // registered no callbacks, which the null check handles.
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables on a fresh file and not on later opens, forwarding to
            // each registered callback so it can act on the newly created database.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onCreate(db)
                    }
                }
            }

            // Runs on every open, after any create, migrate or validation step has finished.
            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the connection in the base class first, so the tracker setup and the
                // callbacks that follow work against an open database.
                mDatabase = db
                // SQLite starts each connection with foreign key enforcement off, and the setting
                // is not stored in the file. Without this line on every open, none of the CASCADE,
                // SET NULL or RESTRICT clauses above would take effect.
                db.execSQL("PRAGMA foreign_keys = ON")
                // Sets up the invalidation tracker on this connection, so writes to the tables
                // listed in createInvalidationTracker reach observers.
                internalInitInvalidationTracker(db)
                // Callbacks run last, so by the time they see the database, foreign keys are on
                // and change tracking is live.
                val callbacks = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onOpen(db)
                    }
                }
            }

            // Runs before the migration steps. dropFtsSyncTriggers removes Room's full-text sync
            // triggers so migrations can alter tables. This schema declares no full-text tables,
            // as the empty shadow-table map in createInvalidationTracker shows, so the call may
            // find nothing to remove.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Runs after createAllTables or after migrations and checks the tables in a fixed
            // order. For each table it builds the expected description, reads the real one with
            // TableInfo.read, and stops at the first difference, returning false with a message
            // that names the table and prints Expected and Found. Room then refuses to open, so a
            // migration that leaves any column, type, nullability, key position, foreign key or
            // index different from these entries fails at once.
            override fun onValidateSchema(db: SupportSQLiteDatabase):
                    RoomOpenHelper.ValidationResult {
                // The initial capacity given to each HashMap and HashSet equals the number of
                // entries added right after it, here three columns. It only sizes the collection
                // and does not limit it.
                val _columnsAccounts: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                // Column arguments as used throughout: name, declared type, not-null flag, key
                // position and default text. Key position is 0 outside the primary key, otherwise the
                // 1-based place in it. For example, message_reactions has key (message_id,
                // sender_id, type), so those columns get 1, 2 and 3. Each entry must agree with
                // the CREATE statement.
                _columnsAccounts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsAccounts.put("password", TableInfo.Column("password", "TEXT", true, 0, null, 1))
                // encryption_context passes false for not-null, matching the CREATE statement,
                // which has no NOT NULL on it.
                _columnsAccounts.put("encryption_context", TableInfo.Column("encryption_context", "BLOB", false, 0, null, 1))
                val _foreignKeysAccounts: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // TableInfo.ForeignKey takes the parent table, then the ON DELETE action, then the
                // ON UPDATE action, then the child and parent columns. The delete action comes
                // first even though the CREATE statements write ON UPDATE first. For accounts both
                // actions are RESTRICT, so the order does not show here.
                _foreignKeysAccounts.add(TableInfo.ForeignKey("users", "RESTRICT", "RESTRICT",
                        listOf("id"), listOf("id")))
                val _indicesAccounts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAccounts: TableInfo = TableInfo("accounts", _columnsAccounts,
                        _foreignKeysAccounts, _indicesAccounts)
                // TableInfo.read builds the same kind of description from the live database, so
                // equals compares the declared shape with what is actually on disk.
                val _existingAccounts: TableInfo = TableInfo.read(db, "accounts")
                // On a mismatch the method returns at once, and later tables are not checked. A
                // second broken table therefore only shows up after the first one is corrected.
                if (!_infoAccounts.equals(_existingAccounts)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "accounts(com.opera.hype.account.Account).\n"
                                    + " Expected:\n" + _infoAccounts + "\n"
                                    + " Found:\n" + _existingAccounts)
                }
                // Twenty columns. post_id and post_chat_id are the only ones with a default text,
                // "NULL", matching DEFAULT NULL in the CREATE statement; every other column passes
                // null for no default.
                val _columnsChats: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
                _columnsChats.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsChats.put("last_read_message_position", TableInfo.Column("last_read_message_position", "INTEGER", true, 0, null, 1))
                _columnsChats.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
                _columnsChats.put("notifications", TableInfo.Column("notifications", "INTEGER", true, 0, null, 1))
                _columnsChats.put("is_notifications_enabled", TableInfo.Column("is_notifications_enabled", "INTEGER", true, 0, null, 1))
                _columnsChats.put("last_notified_message_position", TableInfo.Column("last_notified_message_position", "INTEGER", true, 0, null, 1))
                _columnsChats.put("inviter_id", TableInfo.Column("inviter_id", "TEXT", false, 0, null, 1))
                _columnsChats.put("mode", TableInfo.Column("mode", "INTEGER", true, 0, null, 1))
                _columnsChats.put("last_message_position", TableInfo.Column("last_message_position", "INTEGER", true, 0, null, 1))
                _columnsChats.put("unread_message_count", TableInfo.Column("unread_message_count", "INTEGER", true, 0, null, 1))
                _columnsChats.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
                _columnsChats.put("message_order", TableInfo.Column("message_order", "INTEGER", true, 0, null, 1))
                _columnsChats.put("creation_date", TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1))
                _columnsChats.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                _columnsChats.put("presentation_version", TableInfo.Column("presentation_version", "INTEGER", true, 0, null, 1))
                _columnsChats.put("avatar", TableInfo.Column("avatar", "TEXT", false, 0, null, 1))
                _columnsChats.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
                _columnsChats.put("pinned_message", TableInfo.Column("pinned_message", "TEXT", false, 0, null, 1))
                _columnsChats.put("post_id", TableInfo.Column("post_id", "TEXT", false, 0, "NULL", 1))
                _columnsChats.put("post_chat_id", TableInfo.Column("post_chat_id", "TEXT", false, 0, "NULL", 1))
                val _foreignKeysChats: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
                // Reads as ON DELETE SET NULL and ON UPDATE NO ACTION, because the delete action
                // is the second argument. Swapping the two strings would fail validation against
                // the CREATE statement.
                _foreignKeysChats.add(TableInfo.ForeignKey("users", "SET NULL", "NO ACTION",
                        listOf("inviter_id"), listOf("id")))
                // TableInfo.Index takes the index name, a uniqueness flag, the columns and one
                // sort order per column. All three chats indexes are non-unique and ascending.
                val _indicesChats: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
                _indicesChats.add(TableInfo.Index("index_chats_inviter_id", false,
                        listOf("inviter_id"), listOf("ASC")))
                _indicesChats.add(TableInfo.Index("index_chats_type", false, listOf("type"),
                        listOf("ASC")))
                _indicesChats.add(TableInfo.Index("index_chats_status", false, listOf("status"),
                        listOf("ASC")))
                val _infoChats: TableInfo = TableInfo("chats", _columnsChats, _foreignKeysChats,
                        _indicesChats)
                val _existingChats: TableInfo = TableInfo.read(db, "chats")
                if (!_infoChats.equals(_existingChats)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "chats(com.opera.hype.chat.Chat).\n"
                                    + " Expected:\n" + _infoChats + "\n"
                                    + " Found:\n" + _existingChats)
                }
                // Only id is in the primary key. Nullable columns such as send_date, server_id and
                // the reply_to and forwarded_from columns pass false for not-null, matching their
                // lack of NOT NULL in the CREATE statement.
                val _columnsMessages: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(23)
                _columnsMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsMessages.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 0, null, 1))
                _columnsMessages.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, 1))
                _columnsMessages.put("sender_id", TableInfo.Column("sender_id", "TEXT", true, 0, null, 1))
                _columnsMessages.put("creation_date", TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1))
                _columnsMessages.put("send_date", TableInfo.Column("send_date", "INTEGER", false, 0, null, 1))
                _columnsMessages.put("delivery_status", TableInfo.Column("delivery_status", "INTEGER", true, 0, null, 1))
                _columnsMessages.put("delivery_count", TableInfo.Column("delivery_count", "INTEGER", true, 0, null, 1))
                _columnsMessages.put("first_delivery_date", TableInfo.Column("first_delivery_date", "INTEGER", false, 0, null, 1))
                _columnsMessages.put("last_edit_date", TableInfo.Column("last_edit_date", "INTEGER", false, 0, null, 1))
                _columnsMessages.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
                _columnsMessages.put("is_status", TableInfo.Column("is_status", "INTEGER", true, 0, null, 1))
                _columnsMessages.put("text", TableInfo.Column("text", "TEXT", false, 0, null, 1))
                _columnsMessages.put("upload_status", TableInfo.Column("upload_status", "INTEGER", true, 0, null, 1))
                _columnsMessages.put("server_id", TableInfo.Column("server_id", "TEXT", false, 0, null, 1))
                _columnsMessages.put("extra", TableInfo.Column("extra", "TEXT", false, 0, null, 1))
                _columnsMessages.put("thread_id", TableInfo.Column("thread_id", "TEXT", false, 0, null, 1))
                _columnsMessages.put("reply_to_message_id", TableInfo.Column("reply_to_message_id", "TEXT", false, 0, null, 1))
                _columnsMessages.put("reply_to_text", TableInfo.Column("reply_to_text", "TEXT", false, 0, null, 1))
                _columnsMessages.put("reply_to_is_deleted", TableInfo.Column("reply_to_is_deleted", "INTEGER", false, 0, null, 1))
                _columnsMessages.put("reply_to_user_id", TableInfo.Column("reply_to_user_id", "TEXT", false, 0, null, 1))
                _columnsMessages.put("forwarded_from_message_id", TableInfo.Column("forwarded_from_message_id", "TEXT", false, 0, null, 1))
                _columnsMessages.put("forwarded_from_user_id", TableInfo.Column("forwarded_from_user_id", "TEXT", false, 0, null, 1))
                val _foreignKeysMessages: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(3)
                // The three message foreign keys differ only in their delete action: chat_id
                // cascades, sender_id restricts, forwarded_from_user_id sets NULL. All three leave
                // updates as NO ACTION.
                _foreignKeysMessages.add(TableInfo.ForeignKey("chats", "CASCADE", "NO ACTION",
                        listOf("chat_id"), listOf("id")))
                _foreignKeysMessages.add(TableInfo.ForeignKey("users", "RESTRICT", "NO ACTION",
                        listOf("sender_id"), listOf("id")))
                _foreignKeysMessages.add(TableInfo.ForeignKey("users", "SET NULL", "NO ACTION",
                        listOf("forwarded_from_user_id"), listOf("id")))
                val _indicesMessages: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(6)
                _indicesMessages.add(TableInfo.Index("index_messages_chat_id", false,
                        listOf("chat_id"), listOf("ASC")))
                _indicesMessages.add(TableInfo.Index("index_messages_sender_id", false,
                        listOf("sender_id"), listOf("ASC")))
                _indicesMessages.add(TableInfo.Index("index_messages_position", false, listOf("position"),
                        listOf("ASC")))
                // The true flag marks this as the one unique index on messages, matching CREATE
                // UNIQUE INDEX on server_id; the flag and that statement must stay in step.
                _indicesMessages.add(TableInfo.Index("index_messages_server_id", true,
                        listOf("server_id"), listOf("ASC")))
                _indicesMessages.add(TableInfo.Index("index_messages_forwarded_from_user_id", false,
                        listOf("forwarded_from_user_id"), listOf("ASC")))
                _indicesMessages.add(TableInfo.Index("index_messages_upload_status", false,
                        listOf("upload_status"), listOf("ASC")))
                val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages,
                        _foreignKeysMessages, _indicesMessages)
                val _existingMessages: TableInfo = TableInfo.read(db, "messages")
                if (!_infoMessages.equals(_existingMessages)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "messages(com.opera.hype.message.Message).\n"
                                    + " Expected:\n" + _infoMessages + "\n"
                                    + " Found:\n" + _existingMessages)
                }
                // message_id and recipient_id get key positions 1 and 2, matching PRIMARY
                // KEY(message_id, recipient_id), while date and status stay at 0.
                val _columnsMessageDeliveries: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsMessageDeliveries.put("message_id", TableInfo.Column("message_id", "TEXT", true, 1, null, 1))
                _columnsMessageDeliveries.put("recipient_id", TableInfo.Column("recipient_id", "TEXT", true, 2, null, 1))
                _columnsMessageDeliveries.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, 1))
                _columnsMessageDeliveries.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, 1))
                val _foreignKeysMessageDeliveries: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(2)
                _foreignKeysMessageDeliveries.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION",
                        listOf("message_id"), listOf("id")))
                _foreignKeysMessageDeliveries.add(TableInfo.ForeignKey("users", "RESTRICT", "NO ACTION",
                        listOf("recipient_id"), listOf("id")))
                val _indicesMessageDeliveries: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(2)
                _indicesMessageDeliveries.add(TableInfo.Index("index_message_deliveries_message_id",
                        false, listOf("message_id"), listOf("ASC")))
                _indicesMessageDeliveries.add(TableInfo.Index("index_message_deliveries_recipient_id",
                        false, listOf("recipient_id"), listOf("ASC")))
                val _infoMessageDeliveries: TableInfo = TableInfo("message_deliveries",
                        _columnsMessageDeliveries, _foreignKeysMessageDeliveries,
                        _indicesMessageDeliveries)
                val _existingMessageDeliveries: TableInfo = TableInfo.read(db, "message_deliveries")
                if (!_infoMessageDeliveries.equals(_existingMessageDeliveries)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "message_deliveries(com.opera.hype.message.delivery.MessageDelivery).\n"
                                    + " Expected:\n" + _infoMessageDeliveries + "\n"
                                    + " Found:\n" + _existingMessageDeliveries)
                }
                val _columnsMessageReactions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                _columnsMessageReactions.put("message_id", TableInfo.Column("message_id", "TEXT", true, 1, null, 1))
                _columnsMessageReactions.put("sender_id", TableInfo.Column("sender_id", "TEXT", true, 2, null, 1))
                _columnsMessageReactions.put("type", TableInfo.Column("type", "TEXT", true, 3, null, 1))
                val _foreignKeysMessageReactions: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(2)
                // Reactions cascade away with their message, while the sender reference restricts
                // user deletion, as in the CREATE statement.
                _foreignKeysMessageReactions.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION",
                        listOf("message_id"), listOf("id")))
                _foreignKeysMessageReactions.add(TableInfo.ForeignKey("users", "RESTRICT", "NO ACTION",
                        listOf("sender_id"), listOf("id")))
                val _indicesMessageReactions: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(3)
                _indicesMessageReactions.add(TableInfo.Index("index_message_reactions_message_id", false,
                        listOf("message_id"), listOf("ASC")))
                _indicesMessageReactions.add(TableInfo.Index("index_message_reactions_sender_id", false,
                        listOf("sender_id"), listOf("ASC")))
                _indicesMessageReactions.add(TableInfo.Index("index_message_reactions_type", false,
                        listOf("type"), listOf("ASC")))
                val _infoMessageReactions: TableInfo = TableInfo("message_reactions",
                        _columnsMessageReactions, _foreignKeysMessageReactions,
                        _indicesMessageReactions)
                val _existingMessageReactions: TableInfo = TableInfo.read(db, "message_reactions")
                if (!_infoMessageReactions.equals(_existingMessageReactions)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "message_reactions(com.opera.hype.message.reaction.Reaction).\n"
                                    + " Expected:\n" + _infoMessageReactions + "\n"
                                    + " Found:\n" + _existingMessageReactions)
                }
                // Four key columns in the order account_id, chat_id, message_id, type take
                // positions 1 to 4, and creation_date sits outside the key at position 0.
                val _columnsAccountMessageReactions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
                _columnsAccountMessageReactions.put("account_id", TableInfo.Column("account_id", "TEXT", true, 1, null, 1))
                _columnsAccountMessageReactions.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 2, null, 1))
                _columnsAccountMessageReactions.put("message_id", TableInfo.Column("message_id", "TEXT", true, 3, null, 1))
                _columnsAccountMessageReactions.put("type", TableInfo.Column("type", "TEXT", true, 4, null, 1))
                _columnsAccountMessageReactions.put("creation_date", TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1))
                val _foreignKeysAccountMessageReactions: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // The only foreign key, to accounts, cascades on delete; no entry refers to chats
                // or messages.
                _foreignKeysAccountMessageReactions.add(TableInfo.ForeignKey("accounts", "CASCADE",
                        "NO ACTION", listOf("account_id"), listOf("id")))
                val _indicesAccountMessageReactions: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(3)
                _indicesAccountMessageReactions.add(TableInfo.Index(
                        "index_account_message_reactions_account_id", false, listOf("account_id"),
                        listOf("ASC")))
                _indicesAccountMessageReactions.add(TableInfo.Index(
                        "index_account_message_reactions_chat_id", false, listOf("chat_id"),
                        listOf("ASC")))
                _indicesAccountMessageReactions.add(TableInfo.Index(
                        "index_account_message_reactions_message_id", false,
                        listOf("message_id"), listOf("ASC")))
                val _infoAccountMessageReactions: TableInfo = TableInfo("account_message_reactions",
                        _columnsAccountMessageReactions, _foreignKeysAccountMessageReactions,
                        _indicesAccountMessageReactions)
                val _existingAccountMessageReactions: TableInfo = TableInfo.read(db,
                        "account_message_reactions")
                if (!_infoAccountMessageReactions.equals(_existingAccountMessageReactions)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "account_message_reactions(com.opera.hype.message.reaction.AccountReaction).\n"
                                    + " Expected:\n" + _infoAccountMessageReactions + "\n"
                                    + " Found:\n" + _existingAccountMessageReactions)
                }
                // message_id and type form the key at positions 1 and 2; count and version are
                // required integers outside it.
                val _columnsMessageReactionCounters: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsMessageReactionCounters.put("message_id", TableInfo.Column("message_id", "TEXT", true, 1, null, 1))
                _columnsMessageReactionCounters.put("type", TableInfo.Column("type", "TEXT", true, 2, null, 1))
                _columnsMessageReactionCounters.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, 1))
                _columnsMessageReactionCounters.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
                val _foreignKeysMessageReactionCounters: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysMessageReactionCounters.add(TableInfo.ForeignKey("messages", "CASCADE",
                        "NO ACTION", listOf("message_id"), listOf("id")))
                val _indicesMessageReactionCounters: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(2)
                _indicesMessageReactionCounters.add(TableInfo.Index(
                        "index_message_reaction_counters_message_id", false, listOf("message_id"),
                        listOf("ASC")))
                _indicesMessageReactionCounters.add(TableInfo.Index(
                        "index_message_reaction_counters_type", false, listOf("type"),
                        listOf("ASC")))
                val _infoMessageReactionCounters: TableInfo =
                        TableInfo("message_reaction_counters", _columnsMessageReactionCounters,
                        _foreignKeysMessageReactionCounters, _indicesMessageReactionCounters)
                val _existingMessageReactionCounters: TableInfo =
                        TableInfo.read(db, "message_reaction_counters")
                if (!_infoMessageReactionCounters.equals(_existingMessageReactionCounters)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "message_reaction_counters(com.opera.hype.message.reaction.ReactionCounter).\n"
                                    + " Expected:\n" + _infoMessageReactionCounters + "\n"
                                    + " Found:\n" + _existingMessageReactionCounters)
                }
                // media_id is INTEGER because medias.id is an integer key. Declaring it TEXT in
                // either place would make validation fail.
                val _columnsMessageMedias: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsMessageMedias.put("message_id", TableInfo.Column("message_id", "TEXT", true, 1, null, 1))
                _columnsMessageMedias.put("media_id", TableInfo.Column("media_id", "INTEGER", true, 2, null, 1))
                val _foreignKeysMessageMedias: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(2)
                _foreignKeysMessageMedias.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION",
                        listOf("message_id"), listOf("id")))
                // RESTRICT on delete: a medias row cannot be deleted while a message still links
                // to it.
                _foreignKeysMessageMedias.add(TableInfo.ForeignKey("medias", "RESTRICT", "NO ACTION",
                        listOf("media_id"), listOf("id")))
                val _indicesMessageMedias: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
                _indicesMessageMedias.add(TableInfo.Index("index_message_medias_message_id", false,
                        listOf("message_id"), listOf("ASC")))
                _indicesMessageMedias.add(TableInfo.Index("index_message_medias_media_id", false,
                        listOf("media_id"), listOf("ASC")))
                val _infoMessageMedias: TableInfo = TableInfo("message_medias", _columnsMessageMedias,
                        _foreignKeysMessageMedias, _indicesMessageMedias)
                val _existingMessageMedias: TableInfo = TableInfo.read(db, "message_medias")
                if (!_infoMessageMedias.equals(_existingMessageMedias)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "message_medias(com.opera.hype.message.MessageMedia).\n"
                                    + " Expected:\n" + _infoMessageMedias + "\n"
                                    + " Found:\n" + _existingMessageMedias)
                }
                // Two key columns, message_id then user_id. The foreign keys are added users
                // first, then messages, as in the CREATE statement, though a set does not depend
                // on insertion order.
                val _columnsMessageUsers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsMessageUsers.put("message_id", TableInfo.Column("message_id", "TEXT", true, 1, null, 1))
                _columnsMessageUsers.put("user_id", TableInfo.Column("user_id", "TEXT", true, 2, null, 1))
                val _foreignKeysMessageUsers: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(2)
                _foreignKeysMessageUsers.add(TableInfo.ForeignKey("users", "RESTRICT", "NO ACTION",
                        listOf("user_id"), listOf("id")))
                _foreignKeysMessageUsers.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION",
                        listOf("message_id"), listOf("id")))
                val _indicesMessageUsers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
                _indicesMessageUsers.add(TableInfo.Index("index_message_users_message_id", false,
                        listOf("message_id"), listOf("ASC")))
                _indicesMessageUsers.add(TableInfo.Index("index_message_users_user_id", false,
                        listOf("user_id"), listOf("ASC")))
                val _infoMessageUsers: TableInfo = TableInfo("message_users", _columnsMessageUsers,
                        _foreignKeysMessageUsers, _indicesMessageUsers)
                val _existingMessageUsers: TableInfo = TableInfo.read(db, "message_users")
                if (!_infoMessageUsers.equals(_existingMessageUsers)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "message_users(com.opera.hype.chat.MessageUser).\n"
                                    + " Expected:\n" + _infoMessageUsers + "\n"
                                    + " Found:\n" + _existingMessageUsers)
                }
                // user_id gets key position 1 and chat_id gets 2, even though chat_id is added
                // first, because the CREATE statement declares PRIMARY KEY(user_id, chat_id).
                // Position follows the key clause, not the column order.
                val _columnsChatMembers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsChatMembers.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 2, null, 1))
                _columnsChatMembers.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
                val _foreignKeysChatMembers: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(2)
                _foreignKeysChatMembers.add(TableInfo.ForeignKey("chats", "CASCADE", "NO ACTION",
                        listOf("chat_id"), listOf("id")))
                _foreignKeysChatMembers.add(TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",
                        listOf("user_id"), listOf("id")))
                val _indicesChatMembers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
                _indicesChatMembers.add(TableInfo.Index("index_chat_members_chat_id", false,
                        listOf("chat_id"), listOf("ASC")))
                _indicesChatMembers.add(TableInfo.Index("index_chat_members_user_id", false,
                        listOf("user_id"), listOf("ASC")))
                val _infoChatMembers: TableInfo = TableInfo("chat_members", _columnsChatMembers,
                        _foreignKeysChatMembers, _indicesChatMembers)
                val _existingChatMembers: TableInfo = TableInfo.read(db, "chat_members")
                if (!_infoChatMembers.equals(_existingChatMembers)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "chat_members(com.opera.hype.chat.ChatMember).\n"
                                    + " Expected:\n" + _infoChatMembers + "\n"
                                    + " Found:\n" + _existingChatMembers)
                }
                // serial has key position 1. TableInfo records no AUTOINCREMENT flag, so these
                // entries do not check it.
                val _columnsCommands: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                _columnsCommands.put("serial", TableInfo.Column("serial", "INTEGER", true, 1, null, 1))
                _columnsCommands.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsCommands.put("args", TableInfo.Column("args", "TEXT", true, 0, null, 1))
                // Empty sets with capacity 0 mean commands has no foreign keys and no indexes; a
                // table on disk that had any would not compare equal.
                val _foreignKeysCommands: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCommands: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoCommands: TableInfo = TableInfo("commands", _columnsCommands,
                        _foreignKeysCommands, _indicesCommands)
                val _existingCommands: TableInfo = TableInfo.read(db, "commands")
                if (!_infoCommands.equals(_existingCommands)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "commands(com.opera.hype.net.CommandRecord).\n"
                                    + " Expected:\n" + _infoCommands + "\n"
                                    + " Found:\n" + _existingCommands)
                }
                // Nine columns with only id in the key. avatar and user_id are the only nullable
                // ones, matching the CREATE statement.
                val _columnsContacts: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
                _columnsContacts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsContacts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                _columnsContacts.put("avatar", TableInfo.Column("avatar", "TEXT", false, 0, null, 1))
                _columnsContacts.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, 1))
                _columnsContacts.put("phone_hash", TableInfo.Column("phone_hash", "TEXT", true, 0, null, 1))
                _columnsContacts.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, 1))
                _columnsContacts.put("name_first", TableInfo.Column("name_first", "TEXT", true, 0, null, 1))
                _columnsContacts.put("name_middle", TableInfo.Column("name_middle", "TEXT", true, 0, null, 1))
                _columnsContacts.put("name_last", TableInfo.Column("name_last", "TEXT", true, 0, null, 1))
                val _foreignKeysContacts: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysContacts.add(TableInfo.ForeignKey("users", "SET NULL", "NO ACTION",
                        listOf("user_id"), listOf("id")))
                val _indicesContacts: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesContacts.add(TableInfo.Index("index_contacts_user_id", false,
                        listOf("user_id"), listOf("ASC")))
                val _infoContacts: TableInfo = TableInfo("contacts", _columnsContacts,
                        _foreignKeysContacts, _indicesContacts)
                val _existingContacts: TableInfo = TableInfo.read(db, "contacts")
                if (!_infoContacts.equals(_existingContacts)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "contacts(com.opera.hype.contact.Contact).\n"
                                    + " Expected:\n" + _infoContacts + "\n"
                                    + " Found:\n" + _existingContacts)
                }
                // id is the only key column. Neither foreign keys nor indexes are expected, since
                // the cascade into sticker_set_medias is declared on the child table.
                val _columnsStickerSets: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                _columnsStickerSets.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsStickerSets.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                _columnsStickerSets.put("is_private", TableInfo.Column("is_private", "INTEGER", true, 0, null, 1))
                val _foreignKeysStickerSets: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesStickerSets: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoStickerSets: TableInfo = TableInfo("sticker_sets", _columnsStickerSets,
                        _foreignKeysStickerSets, _indicesStickerSets)
                val _existingStickerSets: TableInfo = TableInfo.read(db, "sticker_sets")
                if (!_infoStickerSets.equals(_existingStickerSets)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "sticker_sets(com.opera.hype.sticker.StickerSet).\n"
                                    + " Expected:\n" + _infoStickerSets + "\n"
                                    + " Found:\n" + _existingStickerSets)
                }
                // set_id and media_id form the key at positions 1 and 2, with media_id as INTEGER
                // to match medias.id.
                val _columnsStickerSetMedias: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsStickerSetMedias.put("set_id", TableInfo.Column("set_id", "TEXT", true, 1, null, 1))
                _columnsStickerSetMedias.put("media_id", TableInfo.Column("media_id", "INTEGER", true, 2, null, 1))
                val _foreignKeysStickerSetMedias: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(2)
                _foreignKeysStickerSetMedias.add(TableInfo.ForeignKey("sticker_sets", "CASCADE",
                        "NO ACTION", listOf("set_id"), listOf("id")))
                _foreignKeysStickerSetMedias.add(TableInfo.ForeignKey("medias", "RESTRICT", "NO ACTION",
                        listOf("media_id"), listOf("id")))
                val _indicesStickerSetMedias: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(2)
                _indicesStickerSetMedias.add(TableInfo.Index("index_sticker_set_medias_set_id", false,
                        listOf("set_id"), listOf("ASC")))
                _indicesStickerSetMedias.add(TableInfo.Index("index_sticker_set_medias_media_id", false,
                        listOf("media_id"), listOf("ASC")))
                val _infoStickerSetMedias: TableInfo = TableInfo("sticker_set_medias",
                        _columnsStickerSetMedias, _foreignKeysStickerSetMedias,
                        _indicesStickerSetMedias)
                val _existingStickerSetMedias: TableInfo = TableInfo.read(db, "sticker_set_medias")
                if (!_infoStickerSetMedias.equals(_existingStickerSetMedias)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "sticker_set_medias(com.opera.hype.sticker.StickerSetMedia).\n"
                                    + " Expected:\n" + _infoStickerSetMedias + "\n"
                                    + " Found:\n" + _existingStickerSetMedias)
                }
                // id is the INTEGER key at position 1; external_id is the only nullable column.
                val _columnsMedias: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsMedias.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsMedias.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                _columnsMedias.put("data", TableInfo.Column("data", "TEXT", true, 0, null, 1))
                _columnsMedias.put("external_id", TableInfo.Column("external_id", "TEXT", false, 0, null, 1))
                val _foreignKeysMedias: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMedias: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                // A two-column index passes both names and one ASC per column, in key order.
                // Swapping external_id and type would describe a different index and fail
                // validation.
                _indicesMedias.add(TableInfo.Index("index_medias_external_id_type", true,
                        listOf("external_id", "type"), listOf("ASC", "ASC")))
                val _infoMedias: TableInfo = TableInfo("medias", _columnsMedias, _foreignKeysMedias,
                        _indicesMedias)
                val _existingMedias: TableInfo = TableInfo.read(db, "medias")
                if (!_infoMedias.equals(_existingMedias)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "medias(com.opera.hype.media.Media).\n"
                                    + " Expected:\n" + _infoMedias + "\n"
                                    + " Found:\n" + _existingMedias)
                }
                // Eight columns with id as the only key. name, avatar and identity_key are
                // nullable, and the table expects no foreign keys or indexes.
                val _columnsUsers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                _columnsUsers.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsUsers.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
                _columnsUsers.put("avatar", TableInfo.Column("avatar", "TEXT", false, 0, null, 1))
                _columnsUsers.put("slot", TableInfo.Column("slot", "INTEGER", true, 0, null, 1))
                _columnsUsers.put("identity_key", TableInfo.Column("identity_key", "TEXT", false, 0, null, 1))
                _columnsUsers.put("is_bot", TableInfo.Column("is_bot", "INTEGER", true, 0, null, 1))
                _columnsUsers.put("presentation_version", TableInfo.Column("presentation_version", "INTEGER", true, 0, null, 1))
                _columnsUsers.put("capabilities", TableInfo.Column("capabilities", "INTEGER", true, 0, null, 1))
                val _foreignKeysUsers: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUsers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers,
                        _indicesUsers)
                val _existingUsers: TableInfo = TableInfo.read(db, "users")
                if (!_infoUsers.equals(_existingUsers)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "users(com.opera.hype.user.User).\n"
                                    + " Expected:\n" + _infoUsers + "\n"
                                    + " Found:\n" + _existingUsers)
                }
                // data must be a non-null BLOB, matching BLOB NOT NULL in the CREATE statement.
                val _columnsEncryptionSessions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsEncryptionSessions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsEncryptionSessions.put("data", TableInfo.Column("data", "BLOB", true, 0, null, 1))
                val _foreignKeysEncryptionSessions: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesEncryptionSessions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoEncryptionSessions: TableInfo = TableInfo("encryption_sessions",
                        _columnsEncryptionSessions, _foreignKeysEncryptionSessions,
                        _indicesEncryptionSessions)
                val _existingEncryptionSessions: TableInfo = TableInfo.read(db,
                        "encryption_sessions")
                if (!_infoEncryptionSessions.equals(_existingEncryptionSessions)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "encryption_sessions(com.opera.hype.encryption.sessions.SessionRecord).\n"
                                    + " Expected:\n" + _infoEncryptionSessions + "\n"
                                    + " Found:\n" + _existingEncryptionSessions)
                }
                // id is the key and last_number a required integer, with no foreign keys or
                // indexes.
                val _columnsSequences: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsSequences.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsSequences.put("last_number", TableInfo.Column("last_number", "INTEGER", true, 0, null, 1))
                val _foreignKeysSequences: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesSequences: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoSequences: TableInfo = TableInfo("sequences", _columnsSequences,
                        _foreignKeysSequences, _indicesSequences)
                val _existingSequences: TableInfo = TableInfo.read(db, "sequences")
                if (!_infoSequences.equals(_existingSequences)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "sequences(com.opera.hype.chat.sequence.Sequence).\n"
                                    + " Expected:\n" + _infoSequences + "\n"
                                    + " Found:\n" + _existingSequences)
                }
                // A single-column table: message_id is both its only column and its key.
                val _columnsEncryptedMessages: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(1)
                _columnsEncryptedMessages.put("message_id", TableInfo.Column("message_id", "TEXT", true, 1, null, 1))
                val _foreignKeysEncryptedMessages: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesEncryptedMessages: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                val _infoEncryptedMessages: TableInfo =
                        TableInfo("encrypted_messages", _columnsEncryptedMessages,
                        _foreignKeysEncryptedMessages, _indicesEncryptedMessages)
                val _existingEncryptedMessages: TableInfo =
                        TableInfo.read(db, "encrypted_messages")
                if (!_infoEncryptedMessages.equals(_existingEncryptedMessages)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "encrypted_messages(com.opera.hype.encryption.sessions.SeenMessage).\n"
                                    + " Expected:\n" + _infoEncryptedMessages + "\n"
                                    + " Found:\n" + _existingEncryptedMessages)
                }
                // chat_id is the only key column, and every column after update_date is nullable,
                // matching the CREATE statement.
                val _columnsDraftMessages: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                _columnsDraftMessages.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 1, null, 1))
                _columnsDraftMessages.put("update_date", TableInfo.Column("update_date", "INTEGER", true, 0, null, 1))
                _columnsDraftMessages.put("text", TableInfo.Column("text", "TEXT", false, 0, null, 1))
                _columnsDraftMessages.put("extra", TableInfo.Column("extra", "TEXT", false, 0, null, 1))
                _columnsDraftMessages.put("reply_to_message_id", TableInfo.Column("reply_to_message_id", "TEXT", false, 0, null, 1))
                _columnsDraftMessages.put("reply_to_text", TableInfo.Column("reply_to_text", "TEXT", false, 0, null, 1))
                _columnsDraftMessages.put("reply_to_is_deleted", TableInfo.Column("reply_to_is_deleted", "INTEGER", false, 0, null, 1))
                _columnsDraftMessages.put("reply_to_user_id", TableInfo.Column("reply_to_user_id", "TEXT", false, 0, null, 1))
                val _foreignKeysDraftMessages: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysDraftMessages.add(TableInfo.ForeignKey("chats", "CASCADE", "NO ACTION",
                        listOf("chat_id"), listOf("id")))
                val _indicesDraftMessages: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesDraftMessages.add(TableInfo.Index("index_draft_messages_chat_id", false,
                        listOf("chat_id"), listOf("ASC")))
                val _infoDraftMessages: TableInfo = TableInfo("draft_messages", _columnsDraftMessages,
                        _foreignKeysDraftMessages, _indicesDraftMessages)
                val _existingDraftMessages: TableInfo = TableInfo.read(db, "draft_messages")
                if (!_infoDraftMessages.equals(_existingDraftMessages)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "draft_messages(com.opera.hype.message.draft.DraftMessage).\n"
                                    + " Expected:\n" + _infoDraftMessages + "\n"
                                    + " Found:\n" + _existingDraftMessages)
                }
                val _columnsDraftMessageUsers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsDraftMessageUsers.put("chat_id", TableInfo.Column("chat_id", "TEXT", true, 1, null, 1))
                _columnsDraftMessageUsers.put("user_id", TableInfo.Column("user_id", "TEXT", true, 2, null, 1))
                val _foreignKeysDraftMessageUsers: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(2)
                _foreignKeysDraftMessageUsers.add(TableInfo.ForeignKey("users", "RESTRICT", "NO ACTION",
                        listOf("user_id"), listOf("id")))
                // This key points at draft_messages.chat_id rather than an id column, so the
                // parent column list holds chat_id, not id.
                _foreignKeysDraftMessageUsers.add(TableInfo.ForeignKey("draft_messages", "CASCADE",
                        "NO ACTION", listOf("chat_id"), listOf("chat_id")))
                val _indicesDraftMessageUsers: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(2)
                _indicesDraftMessageUsers.add(TableInfo.Index("index_draft_message_users_chat_id", false,
                        listOf("chat_id"), listOf("ASC")))
                _indicesDraftMessageUsers.add(TableInfo.Index("index_draft_message_users_user_id", false,
                        listOf("user_id"), listOf("ASC")))
                val _infoDraftMessageUsers: TableInfo =
                        TableInfo("draft_message_users", _columnsDraftMessageUsers,
                        _foreignKeysDraftMessageUsers, _indicesDraftMessageUsers)
                val _existingDraftMessageUsers: TableInfo =
                        TableInfo.read(db, "draft_message_users")
                if (!_infoDraftMessageUsers.equals(_existingDraftMessageUsers)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "draft_message_users(com.opera.hype.message.draft.DraftMessageUser).\n"
                                    + " Expected:\n" + _infoDraftMessageUsers + "\n"
                                    + " Found:\n" + _existingDraftMessageUsers)
                }
                // The map keys use from and to without backticks because TableInfo compares plain
                // names; only the SQL statements need the quoting.
                val _columnsFriendRequests: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                _columnsFriendRequests.put("from", TableInfo.Column("from", "TEXT", true, 1, null, 1))
                _columnsFriendRequests.put("to", TableInfo.Column("to", "TEXT", true, 2, null, 1))
                _columnsFriendRequests.put("resolved_user_id", TableInfo.Column("resolved_user_id", "TEXT", false, 0, null, 1))
                _columnsFriendRequests.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, 1))
                _columnsFriendRequests.put("creation_date", TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1))
                _columnsFriendRequests.put("update_date", TableInfo.Column("update_date", "INTEGER", false, 0, null, 1))
                val _foreignKeysFriendRequests: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(3)
                // All three user references cascade on delete, including the nullable
                // resolved_user_id.
                _foreignKeysFriendRequests.add(TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",
                        listOf("from"), listOf("id")))
                _foreignKeysFriendRequests.add(TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",
                        listOf("to"), listOf("id")))
                _foreignKeysFriendRequests.add(TableInfo.ForeignKey("users", "CASCADE", "NO ACTION",
                        listOf("resolved_user_id"), listOf("id")))
                val _indicesFriendRequests: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
                _indicesFriendRequests.add(TableInfo.Index("index_friend_requests_from", false,
                        listOf("from"), listOf("ASC")))
                _indicesFriendRequests.add(TableInfo.Index("index_friend_requests_to", false,
                        listOf("to"), listOf("ASC")))
                _indicesFriendRequests.add(TableInfo.Index("index_friend_requests_resolved_user_id",
                        false, listOf("resolved_user_id"), listOf("ASC")))
                val _infoFriendRequests: TableInfo = TableInfo("friend_requests", _columnsFriendRequests,
                        _foreignKeysFriendRequests, _indicesFriendRequests)
                val _existingFriendRequests: TableInfo = TableInfo.read(db, "friend_requests")
                if (!_infoFriendRequests.equals(_existingFriendRequests)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "friend_requests(com.opera.hype.friend.FriendRequest).\n"
                                    + " Expected:\n" + _infoFriendRequests + "\n"
                                    + " Found:\n" + _existingFriendRequests)
                }
                // scope, role and permission take key positions 1 to 3; order stays outside the
                // key at 0.
                val _columnsDefaultPermissions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsDefaultPermissions.put("scope", TableInfo.Column("scope", "TEXT", true, 1, null, 1))
                _columnsDefaultPermissions.put("role", TableInfo.Column("role", "TEXT", true, 2, null, 1))
                _columnsDefaultPermissions.put("permission", TableInfo.Column("permission", "TEXT", true, 3, null, 1))
                _columnsDefaultPermissions.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                val _foreignKeysDefaultPermissions: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesDefaultPermissions: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                val _infoDefaultPermissions: TableInfo = TableInfo("default_permissions",
                        _columnsDefaultPermissions, _foreignKeysDefaultPermissions,
                        _indicesDefaultPermissions)
                val _existingDefaultPermissions: TableInfo = TableInfo.read(db,
                        "default_permissions")
                if (!_infoDefaultPermissions.equals(_existingDefaultPermissions)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "default_permissions(com.opera.hype.permission.DefaultPermission).\n"
                                    + " Expected:\n" + _infoDefaultPermissions + "\n"
                                    + " Found:\n" + _existingDefaultPermissions)
                }
                // id is the INTEGER key and version a required integer; no foreign keys or
                // indexes.
                val _columnsDefaultPermissionsMetadata: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsDefaultPermissionsMetadata.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsDefaultPermissionsMetadata.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
                val _foreignKeysDefaultPermissionsMetadata: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesDefaultPermissionsMetadata: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                val _infoDefaultPermissionsMetadata: TableInfo =
                        TableInfo("default_permissions_metadata", _columnsDefaultPermissionsMetadata,
                        _foreignKeysDefaultPermissionsMetadata,
                        _indicesDefaultPermissionsMetadata)
                val _existingDefaultPermissionsMetadata: TableInfo =
                        TableInfo.read(db, "default_permissions_metadata")
                if (!_infoDefaultPermissionsMetadata.equals(_existingDefaultPermissionsMetadata)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "default_permissions_metadata(com.opera.hype.permission.DefaultPermissions.Metadata).\n"
                                    + " Expected:\n" + _infoDefaultPermissionsMetadata + "\n"
                                    + " Found:\n" + _existingDefaultPermissionsMetadata)
                }
                // scope and resource form the key at positions 1 and 2, and object is required
                // text.
                val _columnsPermissions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                _columnsPermissions.put("scope", TableInfo.Column("scope", "TEXT", true, 1, null, 1))
                _columnsPermissions.put("resource", TableInfo.Column("resource", "TEXT", true, 2, null, 1))
                _columnsPermissions.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
                _columnsPermissions.put("object", TableInfo.Column("object", "TEXT", true, 0, null, 1))
                val _foreignKeysPermissions: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesPermissions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPermissions: TableInfo = TableInfo("permissions", _columnsPermissions,
                        _foreignKeysPermissions, _indicesPermissions)
                val _existingPermissions: TableInfo = TableInfo.read(db, "permissions")
                if (!_infoPermissions.equals(_existingPermissions)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "permissions(com.opera.hype.permission.PermissionObject.Record).\n"
                                    + " Expected:\n" + _infoPermissions + "\n"
                                    + " Found:\n" + _existingPermissions)
                }
                // id and type form the key at positions 1 and 2, with type as INTEGER.
                val _columnsNotificationSubscriptions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsNotificationSubscriptions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsNotificationSubscriptions.put("type", TableInfo.Column("type", "INTEGER", true, 2, null, 1))
                val _foreignKeysNotificationSubscriptions: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesNotificationSubscriptions: HashSet<TableInfo.Index> =
                        HashSet<TableInfo.Index>(0)
                val _infoNotificationSubscriptions: TableInfo =
                        TableInfo("notification_subscriptions", _columnsNotificationSubscriptions,
                        _foreignKeysNotificationSubscriptions, _indicesNotificationSubscriptions)
                val _existingNotificationSubscriptions: TableInfo =
                        TableInfo.read(db, "notification_subscriptions")
                if (!_infoNotificationSubscriptions.equals(_existingNotificationSubscriptions)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "notification_subscriptions(com.opera.hype.notifications.NotificationSubscription).\n"
                                    + " Expected:\n" + _infoNotificationSubscriptions + "\n"
                                    + " Found:\n" + _existingNotificationSubscriptions)
                }
                // Reached only when all 26 tables matched. True with no message lets Room finish
                // opening.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "acc5142704765f11729d3c8c3ce6d6f4", "d73245bd06f205cca11741d38cd5d301")
        // The context taken from the builder configuration, used to locate the database file.
        val context: Context = config.context
        // The two false arguments are useNoBackupDirectory and allowDataLossOnRecovery. The file
        // stays in the normal database directory, and recovery may not discard data. A null
        // config.name gives an in-memory database, as with SQLiteOpenHelper.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false)
        // The factory set on the builder picks the SQLite implementation. The returned helper
        // opens the file lazily and runs the delegate above when it does.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Lists the tables whose writes Room watches to refresh observable queries. The shadow-table
     * map would tie full-text tables to their content tables, and the view map would list the
     * tables each view reads; both are empty because the schema has neither. Room rejects an
     * observer for a table name that is missing from this list.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "accounts", "chats",
                "messages", "message_deliveries", "message_reactions", "account_message_reactions", "message_reaction_counters", "message_medias", "message_users", "chat_members", "commands", "contacts", "sticker_sets", "sticker_set_medias", "medias", "users", "encryption_sessions", "sequences", "encrypted_messages", "draft_messages", "draft_message_users", "friend_requests", "default_permissions", "default_permissions_metadata", "permissions", "notification_subscriptions")
    }

    /**
     * Deletes every row from every app table inside one transaction, keeping the tables
     * themselves, then checkpoints the log and reclaims disk space when no outer transaction is
     * open.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries;
        // the deletes and the VACUUM below can take a long time.
        super.assertNotMainThread()
        // Uses the writable connection; getting it may open the file and run the delegate from
        // createOpenHelper first.
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // super.beginTransaction is used instead of a raw BEGIN so the invalidation tracker
            // sees the transaction and can notify observers after it ends.
            super.beginTransaction()
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // Rows are deleted table by table in the same order as the create list. With foreign
            // keys on, CASCADE and SET NULL actions still fire as parents go, so some child tables
            // may already be empty when their own DELETE runs.
            _db.execSQL("DELETE FROM `accounts`")
            _db.execSQL("DELETE FROM `chats`")
            _db.execSQL("DELETE FROM `messages`")
            _db.execSQL("DELETE FROM `message_deliveries`")
            _db.execSQL("DELETE FROM `message_reactions`")
            _db.execSQL("DELETE FROM `account_message_reactions`")
            _db.execSQL("DELETE FROM `message_reaction_counters`")
            _db.execSQL("DELETE FROM `message_medias`")
            _db.execSQL("DELETE FROM `message_users`")
            _db.execSQL("DELETE FROM `chat_members`")
            _db.execSQL("DELETE FROM `commands`")
            _db.execSQL("DELETE FROM `contacts`")
            _db.execSQL("DELETE FROM `sticker_sets`")
            _db.execSQL("DELETE FROM `sticker_set_medias`")
            _db.execSQL("DELETE FROM `medias`")
            _db.execSQL("DELETE FROM `users`")
            _db.execSQL("DELETE FROM `encryption_sessions`")
            _db.execSQL("DELETE FROM `sequences`")
            _db.execSQL("DELETE FROM `encrypted_messages`")
            _db.execSQL("DELETE FROM `draft_messages`")
            _db.execSQL("DELETE FROM `draft_message_users`")
            _db.execSQL("DELETE FROM `friend_requests`")
            _db.execSQL("DELETE FROM `default_permissions`")
            _db.execSQL("DELETE FROM `default_permissions_metadata`")
            _db.execSQL("DELETE FROM `permissions`")
            _db.execSQL("DELETE FROM `notification_subscriptions`")
            // Marks success only after all 26 deletes. If any of them throws, this line is skipped
            // and endTransaction below rolls every delete back.
            super.setTransactionSuccessful()
        } finally {
            // Ends the transaction in every case, committing on success and rolling back
            // otherwise.
            super.endTransaction()
            // Forces a full WAL checkpoint so the deletes are copied into the main file. The query
            // returns a cursor that is closed at once because its rows are not used.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. If clearAllTables was called while an outer
            // transaction was open, endTransaction above leaves that transaction open and VACUUM
            // is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file to give back the pages freed by the deletes.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No automatic migrations, so version changes rely on migrations added to the builder or on
     * destructive fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
            emptyList()

    /**
     * Tells Room, for each DAO type, which type converter classes that DAO needs, so Room can
     * match them against converter objects given to the builder. Most DAOs need none. ChatDao
     * needs MessageExtra.Deserializer and MediaData.MediaDataAdapter, MediaDao needs only the
     * adapter, DraftMessageStore only the deserializer, and PermissionDao only
     * PermissionObject.Converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // A new map is built on every call, so callers may change the result without affecting
        // later calls.
        val map = HashMap<Class<*>, List<Class<*>>>()
        map[AccountDao::class.java] = emptyList()
        map[ChatDao::class.java] = listOf(MessageExtra.Deserializer::class.java, MediaData.MediaDataAdapter::class.java)
        map[AccountDaoApi::class.java] = emptyList()
        map[NotificationDaoApi::class.java] = emptyList()
        map[MediaDao::class.java] = listOf(MediaData.MediaDataAdapter::class.java)
        map[EntryStore::class.java] = emptyList()
        map[DraftDaoApi::class.java] = emptyList()
        map[CounterStore::class.java] = emptyList()
        map[UserDaoApi::class.java] = emptyList()
        map[DraftMessageStore::class.java] = listOf(MessageExtra.Deserializer::class.java)
        map[FriendRequestNotifier::class.java] = emptyList()
        map[PermissionDao::class.java] = listOf(PermissionObject.Converter::class.java)
        map[MessageDaoApi::class.java] = emptyList()
        map[HistoryDao::class.java] = emptyList()
        return map
    }

    /**
     * No AutoMigrationSpec classes are required, in line with the empty list returned by
     * getAutoMigrations.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()
}
