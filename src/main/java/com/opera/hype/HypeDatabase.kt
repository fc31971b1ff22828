/*
 * Declares the app's Room database as an abstract class, with one accessor per data-access object
 * and an ordered array of schema migrations from version 1 to 38. Each migration step runs raw SQL
 * through SupportSQLiteDatabase. The steps add columns, create tables and indexes, rebuild one
 * table, and backfill new columns from data already stored. Several later steps read columns that
 * earlier steps created, so each step assumes the schema left by the step before it. A nested
 * interface pairs a snapshot of counts, derived from a message count, with a method that returns a
 * coroutine Job.
 */
package com.opera.hype

import com.opera.hype.media.MediaDao
import com.opera.hype.migrations.HypeDatabaseMigration6To7
import com.opera.hype.chat.ChatDao
import com.opera.hype.permission.PermissionDao
import unnamed.AccountDao
import unnamed.AccountDaoApi
import kotlinx.coroutines.Job
import unnamed.ChatNotifications
import unnamed.CounterStore
import unnamed.DraftDaoApi
import unnamed.DraftMessageStore
import unnamed.EntryStore
import unnamed.Flags
import unnamed.FriendRequestNotifier
import unnamed.HistoryDao
import unnamed.MessageDaoApi
import unnamed.NotificationDaoApi
import unnamed.UserDaoApi
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

/**
 * Every accessor is abstract, so a subclass must supply each DAO instance. Callers reach tables
 * only through these getters.
 */
abstract class HypeDatabase : RoomDatabase() {
    abstract fun getUserDao(): UserDaoApi
    abstract fun getContactDao(): CounterStore
    abstract fun getChatDao(): ChatDao
    abstract fun getMessageDao(): MessageDaoApi
    abstract fun getKeyValueDao(): AccountDao
    abstract fun getMediaDao(): MediaDao
    abstract fun getAccountDao(): AccountDaoApi
    abstract fun getNotificationDao(): NotificationDaoApi
    abstract fun getDraftDao(): DraftDaoApi
    abstract fun getSubscriptionDao(): DraftMessageStore
    abstract fun getPendingRequestDao(): FriendRequestNotifier
    abstract fun getSettingsDao(): EntryStore
    abstract fun getPermissionDao(): PermissionDao
    abstract fun getReactionDao(): HistoryDao
    abstract fun getDeliveryDao(): unnamed.MessageDeliveryDao

    /**
     * Passes a Counters snapshot to evaluate() and gets back a Job.
     */
    interface CounterLimiter {
        /**
         * Holds the counts passed to evaluate. Only messages is required, and the other counts
         * default to integer fractions of it, truncated toward zero. For example, messages = 2500
         * gives users = 25, chats = 25, mucs = 2 and clubs = 2, while messages = 99 gives 0 for
         * all four.
         */
        data class Counters(
                val messages: Int,
                val users: Int = messages / 100,
                val chats: Int = messages / 100,
                val mucs: Int = messages / 1000,
                val clubs: Int = messages / 1000
        )

        /**
         * Returns a kotlinx.coroutines Job, which the caller can join or cancel.
         */
        fun evaluate(counters: Counters): Job
    }

    companion object {
        @JvmField
        val MIGRATIONS = arrayOf(
                object : Migration(1, 2) {
                    // SQLite needs a non-null default when a NOT NULL column is added, so every
                    // existing user row gets capabilities = 0.
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("ALTER TABLE `users` ADD COLUMN capabilities INTEGER NOT NULL DEFAULT 0")
                    }
                },
                object : Migration(2, 3) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // IF NOT EXISTS lets this step run even when the table is already present.
                        // The only column, message_id, is also the primary key.
                        database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `encrypted_messages` (
                        `message_id` TEXT NOT NULL,
                        PRIMARY KEY(`message_id`)
                    )
                    """)
                    }
                },
                object : Migration(3, 4) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Each column is NOT NULL, so each needs a default. That default fills all
                        // existing contact rows.
                        database.execSQL("ALTER TABLE `contacts` ADD COLUMN `name_first` TEXT NOT NULL DEFAULT ''")
                        database.execSQL("ALTER TABLE `contacts` ADD COLUMN `name_middle` TEXT NOT NULL DEFAULT ''")
                        database.execSQL("ALTER TABLE `contacts` ADD COLUMN `name_last` TEXT NOT NULL DEFAULT ''")
                    }
                },
                object : Migration(4, 5) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Rewrites every contact id by appending '#' and that row's phone_hash, so
                        // id 'abc' with phone_hash 'h1' becomes 'abc#h1'. The statement is not
                        // idempotent, because running it a second time would append the suffix
                        // again.
                        database.execSQL("UPDATE contacts set id = (id || '#' || phone_hash)")
                    }
                },
                object : Migration(5, 6) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // SQLite accepts an added column with a REFERENCES clause only when its
                        // default is NULL, which is why inviter_id defaults to NULL. Deleting the
                        // referenced user later clears inviter_id rather than deleting the chat.
                        database.execSQL("""
                        ALTER TABLE `chats`
                          ADD COLUMN `inviter_id` TEXT DEFAULT NULL
                   REFERENCES users(id)
                           ON DELETE SET NULL
                           ON UPDATE NO ACTION
                    """)
                        database.execSQL("CREATE INDEX `index_inviter_id` ON `chats`(`inviter_id`)")
                    }
                },
                HypeDatabaseMigration6To7(),
                object : Migration(7, 8) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Sets slot to -3 only for user rows whose id also appears in the accounts
                        // table. All other users keep their current slot.
                        database.execSQL("""
                         UPDATE users
                            SET slot = -3
                          WHERE id in (SELECT id FROM accounts)
                    """)
                    }
                },
                object : Migration(8, 9) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Existing chats get a NULL avatar.
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN avatar TEXT DEFAULT NULL")
                    }
                },
                object : Migration(9, 10) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Both reply columns are nullable with a NULL default, so existing
                        // messages read as not being replies.
                        database.execSQL("ALTER TABLE `messages` ADD COLUMN `reply_to_text` TEXT DEFAULT NULL")
                        database.execSQL("ALTER TABLE `messages` ADD COLUMN `reply_to_message_id` TEXT DEFAULT NULL")
                    }
                },
                object : Migration(10, 11) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN `description` TEXT DEFAULT NULL")
                    }
                },
                object : Migration(11, 12) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The column is nullable, so existing messages hold NULL here rather than
                        // 0.
                        database.execSQL("ALTER TABLE `messages` ADD COLUMN `reply_to_is_deleted` INTEGER DEFAULT NULL")
                    }
                },
                object : Migration(12, 13) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // chat_id is the primary key, so a chat can have at most one draft. ON
                        // DELETE CASCADE removes the draft when its chat row is deleted.
                        database.execSQL(
                                "CREATE TABLE IF NOT EXISTS `draft_messages` (\n" +
                                        "    `chat_id` TEXT NOT NULL,\n" +
                                        "    `update_date` INTEGER NOT NULL,\n" +
                                        "    `text` TEXT, `reply_to_message_id` TEXT,\n" +
                                        "    `reply_to_text` TEXT,\n" +
                                        "    `reply_to_is_deleted` INTEGER,\n" +
                                        "    PRIMARY KEY(`chat_id`),\n" +
                                        "    FOREIGN KEY(`chat_id`) REFERENCES `chats`(`id`) " +
                                        "ON UPDATE NO ACTION ON DELETE CASCADE )"
                        )
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_draft_messages_chat_id` ON `draft_messages` (`chat_id`)")
                    }
                },
                object : Migration(13, 14) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Existing chats get a NULL pinned_message.
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN `pinned_message` TEXT DEFAULT NULL")
                    }
                },
                object : Migration(14, 15) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Every existing chat starts with mode 0.
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN `mode` INTEGER NOT NULL DEFAULT 0")
                    }
                },
                object : Migration(15, 16) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The composite key (from, to) allows only one request per ordered pair of
                        // users. Deleting any of the three referenced users removes the request
                        // row.
                        database.execSQL(
                                "CREATE TABLE IF NOT EXISTS `friend_requests`\n" +
                                        "    (`from` TEXT NOT NULL,\n" +
                                        "    `to` TEXT NOT NULL,\n" +
                                        "    `resolved_user_id` TEXT,\n" +
                                        "    `state` INTEGER NOT NULL,\n" +
                                        "    `creation_date` INTEGER NOT NULL,\n" +
                                        "    `update_date` INTEGER,\n" +
                                        "    PRIMARY KEY(`from`, `to`),\n" +
                                        "    FOREIGN KEY(`from`) REFERENCES `users`(`id`)" +
                                        " ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                                        "    FOREIGN KEY(`to`) REFERENCES `users`(`id`)" +
                                        " ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                                        "    FOREIGN KEY(`resolved_user_id`) REFERENCES `users`(`id`)" +
                                        " ON UPDATE NO ACTION ON DELETE CASCADE )"
                        )
                        // These three indexes cover each foreign-key column, so lookups by sender,
                        // receiver or resolved user avoid a full table scan.
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_requests_from` ON `friend_requests` (`from`)")
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_friend_requests_to` ON `friend_requests` (`to`)")
                        database.execSQL(
                                "CREATE INDEX IF NOT EXISTS `index_friend_requests_resolved_user_id` \n" +
                                        "ON `friend_requests` (`resolved_user_id`)"
                        )
                    }
                },
                object : Migration(16, 17) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The column is added with default 0 first, so that the UPDATE below has a
                        // column to fill.
                        database.execSQL("""
                    ALTER TABLE `chats`
                    ADD COLUMN `last_message_position` INTEGER NOT NULL DEFAULT 0
                    """)

                        // Sets each chat's last_message_position to the highest message position
                        // in that chat. IFNULL turns the NULL that MAX returns for a chat with no
                        // messages into 0. For example, messages at positions 1, 5 and 9 give 9.
                        database.execSQL("""
                    UPDATE chats
                       SET last_message_position = (SELECT IFNULL(MAX(position), 0)
                                                      FROM messages
                                                      WHERE chat_id = chats.id)
                    """)
                    }
                },
                object : Migration(17, 18) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // IF EXISTS lets this step succeed on databases where either index is
                        // absent.
                        database.execSQL("DROP INDEX IF EXISTS index_messages_id_position")
                        database.execSQL("DROP INDEX IF EXISTS index_messages_position")
                    }
                },
                object : Migration(18, 19) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Added with a NULL default, so existing messages have no server_id.
                        database.execSQL("""
                     ALTER TABLE `messages`
                      ADD COLUMN `server_id` TEXT DEFAULT NULL
                    """)
                        // The index is UNIQUE, and SQLite lets several NULL values coexist in a
                        // unique index. The many existing rows with NULL server_id therefore do
                        // not conflict, while two messages sharing a non-null server_id are
                        // rejected.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_server_id` ON `messages` (`server_id`)")
                    }
                },
                object : Migration(19, 20) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("""
                     ALTER TABLE `messages`
                      ADD COLUMN `forwarded_from_message_id` TEXT DEFAULT NULL
                    """)

                        // Like inviter_id, this column has a REFERENCES clause and must default to
                        // NULL for SQLite to accept it. Deleting the referenced user sets
                        // forwarded_from_user_id back to NULL.
                        database.execSQL("""
                     ALTER TABLE `messages`
                      ADD COLUMN `forwarded_from_user_id` TEXT DEFAULT NULL
                      REFERENCES `users`(`id`) ON DELETE SET NULL
                    """)
                        database.execSQL("""
                    CREATE INDEX IF NOT EXISTS `index_forwarded_from_user_name`
                    ON `messages` (`forwarded_from_user_id`)
                    """)
                    }
                },
                object : Migration(20, 21) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The index is created before the updates below, which change values in
                        // the column it covers.
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_type` ON `chats` (`type`)")
                        // type == Roulette
                        database.execSQL("UPDATE chats SET type = 2 WHERE id GLOB 'roulette*'")
                        // GLOB matches case-sensitively, so 'Cl*' selects only ids that start with
                        // exactly "Cl". No id can start with both "Cl" and "Ch", so these two
                        // updates never touch the same row.
                        database.execSQL("UPDATE chats SET type = 3 WHERE id GLOB 'Cl*'")
                        database.execSQL("UPDATE chats SET type = 4 WHERE id GLOB 'Ch*'")
                    }
                },
                object : Migration(21, 22) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Builds index_messages_position again as a plain index on position. IF
                        // NOT EXISTS keeps the step harmless if the index is already there.
                        database.execSQL("""
                    CREATE INDEX IF NOT EXISTS `index_messages_position` ON `messages` (`position`)
                """)
                    }
                },
                object : Migration(22, 23) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The column starts at 0 for every chat and is filled in by the following
                        // UPDATE.
                        database.execSQL("""
                    ALTER TABLE `chats`
                    ADD COLUMN `unread_message_count` INTEGER NOT NULL DEFAULT 0
                """)

                        // Counts messages in each chat whose position is after the chat's
                        // last_read_message_position and whose is_status is 0. For example, with
                        // last_read_message_position 5 and messages at 6 and 7, where 7 is a
                        // status message, the count is 1.
                        database.execSQL("""
                    UPDATE chats
                       SET unread_message_count =
                           (SELECT COUNT(*)
                              FROM messages
                             WHERE messages.chat_id = chats.id
                               AND messages.position > chats.last_read_message_position
                               AND messages.is_status = 0)
                """)
                    }
                },
                object : Migration(23, 24) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The primary key (scope, role, permission) keeps one row per combination.
                        // The separate order column holds an integer for each row.
                        database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `default_permissions` (
                        `scope` TEXT NOT NULL,
                        `role` TEXT NOT NULL,
                        `permission` TEXT NOT NULL,
                        `order` INTEGER NOT NULL,
                        PRIMARY KEY(`scope`, `role`, `permission`)
                    )
                """)
                        // Keyed by an integer id, with a version number stored for each row.
                        database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `default_permissions_metadata` (
                        `id` INTEGER NOT NULL,
                        `version` INTEGER NOT NULL,
                        PRIMARY KEY(`id`)
                    )
                """)
                        // Keyed by (scope, resource), so each resource in a scope holds one
                        // versioned object.
                        database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `permissions` (
                        `scope` TEXT NOT NULL,
                        `resource` TEXT NOT NULL,
                        `version` INTEGER NOT NULL,
                        `object` TEXT NOT NULL,
                        PRIMARY KEY(`scope`, `resource`)
                    )
                """)
                    }

                },
                object : Migration(24, 25) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The composite key lets one id have a subscription for each type, but
                        // only one subscription per id and type.
                        database.execSQL("""
                   CREATE TABLE IF NOT EXISTS `notification_subscriptions` (
                        `id` TEXT NOT NULL,
                        `type` INTEGER NOT NULL,
                        PRIMARY KEY(`id`, `type`)
                    )
                """)
                    }
                },
                object : Migration(25, 26) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Adds an index on upload_status, so queries that filter on that column
                        // avoid a full scan.
                        database.execSQL("""
                   CREATE INDEX IF NOT EXISTS `index_messages_upload_status` ON `messages` (`upload_status`)
                """)
                    }

                },
                object : Migration(26, 27) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Turns is_notifications_enabled off only for chats of type 3 or 4. Other
                        // chats keep their current setting.
                        database.execSQL("UPDATE chats SET is_notifications_enabled = 0 WHERE type in (3, 4) ")
                    }

                },
                object : Migration(27, 28) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The extra column is added to both messages and draft_messages, so the
                        // two tables keep matching columns.
                        database.execSQL("ALTER TABLE `messages` ADD COLUMN `extra` TEXT DEFAULT NULL")
                        database.execSQL("ALTER TABLE `draft_messages` ADD COLUMN `extra` TEXT DEFAULT NULL")
                        // Deleting a draft removes its user rows through CASCADE. RESTRICT blocks
                        // deleting any user who is still listed in a draft.
                        database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `draft_message_users` (
                        `chat_id` TEXT NOT NULL,
                        `user_id` TEXT NOT NULL,
                        PRIMARY KEY(`chat_id`, `user_id`),
                        FOREIGN KEY(`user_id`) REFERENCES `users`(`id`)
                            ON UPDATE NO ACTION ON DELETE RESTRICT,
                        FOREIGN KEY(`chat_id`) REFERENCES `draft_messages`(`chat_id`)
                            ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                """)
                        database.execSQL("""
                    CREATE INDEX IF NOT EXISTS `index_draft_message_users_chat_id` ON `draft_message_users` (`chat_id`)
                    """)
                        database.execSQL("""
                    CREATE INDEX IF NOT EXISTS `index_draft_message_users_user_id` ON `draft_message_users` (`user_id`)
                """)
                    }

                },
                object : Migration(28, 29) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // reply_to_user_id is added to both tables, matching the other reply
                        // columns that both tables already have.
                        database.execSQL("ALTER TABLE `messages` ADD COLUMN `reply_to_user_id` TEXT DEFAULT NULL")
                        database.execSQL("ALTER TABLE `draft_messages` ADD COLUMN `reply_to_user_id` TEXT DEFAULT NULL")
                    }
                },
                object : Migration(29, 30) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The bitmask column starts at 0 and is filled from
                        // is_notifications_enabled by the UPDATE below.
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN `notifications` INTEGER NOT NULL DEFAULT 0")
                        val mention = ChatNotifications.Type.MENTION
                        val reply = ChatNotifications.Type.REPLY
                        // flags combines all three notification types, and mentions combines only
                        // MENTION and REPLY. Their flags values become the two bound parameters.
                        val flags =
                                Flags.Builder(ChatNotifications.Type.MESSAGE, mention, reply).build()
                        val mentions =
                                Flags.Builder(mention, reply).build()
                        // Enabled chats get every notification type, disabled ones only mentions and replies
                        database.execSQL("""
                    UPDATE chats
                       SET notifications = CASE is_notifications_enabled WHEN 1 THEN ? ELSE ? END,
                           is_notifications_enabled = 1
                """, arrayOf(flags.flags, mentions.flags))
                    }
                },
                object : Migration(30, 31) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN `status` INTEGER NOT NULL DEFAULT 0")
                        // These values are bound to the three ? placeholders in order: the first
                        // two make up the IN list, and the last one is the single type compared
                        // with =.
                        val args = arrayOf(3,
                                4,
                                1)

                        // Chats of type 3 or 4 get status 1 when at least one chat_members row
                        // refers to them, and 0 otherwise. A type 1 chat gets 1 only if its
                        // last_message_position from the 16-to-17 step is above 0. Every other
                        // type gets 1.
                        database.execSQL("""
                    UPDATE chats
                       SET status =
                            (CASE
                             WHEN type IN (?, ?)
                             THEN EXISTS (SELECT * FROM chat_members AS cm WHERE cm.chat_id = chats.id LIMIT 1)
                             WHEN type = ?
                             THEN chats.last_message_position > 0
                             ELSE 1
                             END)
                """, args)
                        // The index on status is created after the backfill, so it is built once
                        // over the final values.
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_status` ON `chats` (`status`)")
                    }
                },
                object : Migration(31, 32) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // message_order starts at 0 for all chats. The next statement then sets it
                        // to 1 only where type equals the bound value 6.
                        database.execSQL("""ALTER TABLE `chats` ADD COLUMN `message_order` INTEGER NOT NULL DEFAULT 0""")
                        database.execSQL("""UPDATE chats SET message_order = (CASE WHEN type = ? THEN 1 ELSE 0 END)""", arrayOf(6))
                    }
                },
                object : Migration(32, 33) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The key (message_id, type) holds one counter per reaction type on each
                        // message. Deleting a message cascades to its counters.
                        database.execSQL(
                                """
                    CREATE TABLE IF NOT EXISTS `message_reaction_counters` (
                    `message_id` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `count` INTEGER NOT NULL,
                    `version` INTEGER NOT NULL,
                    PRIMARY KEY(`message_id`, `type`),
                    FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                    """)
                        database.execSQL(
                                """
                    CREATE INDEX IF NOT EXISTS `index_message_reaction_counters_message_id`
                    ON `message_reaction_counters` (`message_id`)
                    """)
                        database.execSQL(
                                """
                    CREATE INDEX IF NOT EXISTS `index_message_reaction_counters_type`
                    ON `message_reaction_counters` (`type`)
                    """)
                    }
                },
                object : Migration(33, 34) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // SQLite's ALTER TABLE cannot change a table's primary key. The table is
                        // therefore rebuilt: create a new table, copy the rows, drop the old one,
                        // then rename. The new key includes type, so one sender can leave several
                        // kinds of reaction on a message.
                        database.execSQL(
                                """
                    CREATE TABLE `message_reactions_tmp` (
                        `message_id` TEXT NOT NULL,
                        `sender_id` TEXT NOT NULL,
                        `type` TEXT NOT NULL,
                        PRIMARY KEY(`message_id`, `sender_id`, `type`),
                        FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE ,
                        FOREIGN KEY(`sender_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE RESTRICT )
                    """)
                        // Copies every existing reaction with type set to "like", so each old
                        // (message, sender) pair becomes one row in the new table.
                        database.execSQL(
                                """
                    INSERT INTO message_reactions_tmp
                         SELECT old.message_id, old.sender_id, "like"
                           FROM message_reactions AS old
                           """)
                        // Dropping the old table also drops its indexes. This is why the three
                        // indexes are created again after the rename.
                        database.execSQL("DROP TABLE message_reactions")
                        database.execSQL("ALTER TABLE message_reactions_tmp RENAME TO message_reactions")
                        database.execSQL("CREATE INDEX IF NOT EXISTS`index_message_reactions_message_id` ON `message_reactions` (`message_id`)")
                        database.execSQL("CREATE INDEX IF NOT EXISTS`index_message_reactions_sender_id` ON `message_reactions` (`sender_id`)")
                        database.execSQL("CREATE INDEX IF NOT EXISTS`index_message_reactions_type` ON `message_reactions` (`type`)")
                    }
                },
                object : Migration(34, 35) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Each row belongs to an account, and deleting that account cascades to
                        // its rows. The key also includes chat_id, message_id and type.
                        database.execSQL(
                                """
                    CREATE TABLE IF NOT EXISTS `account_message_reactions` (
                        `account_id` TEXT NOT NULL,
                        `chat_id` TEXT NOT NULL,
                        `message_id` TEXT NOT NULL,
                        `type` TEXT NOT NULL,
                        `creation_date` INTEGER NOT NULL,
                        PRIMARY KEY(`account_id`, `chat_id`, `message_id`, `type`),
                        FOREIGN KEY(`account_id`) REFERENCES `accounts`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )
                        """
                        )
                        // Copies only those reactions whose sender_id is an account id, in chats
                        // of type 3 to 7. The chat_id comes from the message through the join, and
                        // creation_date is set to 0 because older rows have no timestamp.
                        database.execSQL(
                                """
                     INSERT INTO account_message_reactions
                         SELECT a.id, m.chat_id, mr.message_id, mr.type, 0
                           FROM message_reactions AS mr,
                                messages AS m,
                                accounts AS a,
                                chats AS c
                          WHERE m.id = mr.message_id
                            AND a.id = mr.sender_id
                            AND c.id = m.chat_id
                            AND c.type IN (3, 4, 5, 6, 7)
                """
                        )
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_account_message_reactions_account_id` ON `account_message_reactions` (`account_id`)")
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_account_message_reactions_chat_id` ON `account_message_reactions` (`chat_id`)")
                        database.execSQL("CREATE INDEX IF NOT EXISTS `index_account_message_reactions_message_id` ON `account_message_reactions` (`message_id`)")
                    }
                },
                object : Migration(35, 36) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Both post columns are nullable and start as NULL for existing chats.
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN post_id TEXT DEFAULT NULL")
                        database.execSQL("ALTER TABLE `chats` ADD COLUMN post_chat_id TEXT DEFAULT NULL")
                    }
                },
                object : Migration(36, 37) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // Only chats still typed -1 are reassigned, so chats that already have a
                        // type keep it. Ids starting with exactly "Li", "Di" or "Bo" get types 5,
                        // 6 or 7, and GLOB matches case-sensitively.
                        database.execSQL("""UPDATE `chats` SET type = 5 WHERE type = -1 AND id GLOB 'Li*'""")
                        database.execSQL("""UPDATE `chats` SET type = 6 WHERE type = -1 AND id GLOB 'Di*'""")
                        database.execSQL("""UPDATE `chats` SET type = 7 WHERE type = -1 AND id GLOB 'Bo*'""")
                    }
                },
                object : Migration(37, 38) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        // The last step in the array adds a nullable thread_id to messages, which
                        // stays NULL for existing rows.
                        database.execSQL("ALTER TABLE `messages` ADD COLUMN thread_id TEXT DEFAULT NULL")
                    }
                }
        )
    }
}
