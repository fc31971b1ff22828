/*
 * Room migration from schema 6 to 7 that merges the `images` and `stickers` rows into one `medias`
 * table, where each row stores a JSON document, and then relinks messages and sticker sets to it.
 * Each `images` row is read into an Image and wrapped as ImageMedia or StickerMedia, depending on
 * its type. That object is serialized with the class's Gson instance and inserted under the same
 * id. Images that share an upload_id collapse onto the first one, and message_images is repointed
 * to it. The order of the steps is required: `medias` must be filled before the join-based INSERT
 * ... SELECT statements read it, and each old table is dropped only after its last reader.
 */
package com.opera.hype.migrations

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.annotation.Keep
import java.lang.reflect.Type
import androidx.room.migration.Migration
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room selects this migration when an installed database is at version 6 and the app declares
 * version 7.
 */
class HypeDatabaseMigration6To7 : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // `id` is filled explicitly from the old images.id, so AUTOINCREMENT only applies to rows
        // inserted later.
        database.execSQL(
            """
                CREATE TABLE `medias` (
                    id          INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    external_id TEXT,
                    type        TEXT    NOT NULL,
                    data        TEXT    NOT NULL
                );
                """,
        )
        // SQLite treats NULLs as distinct in a unique index, so several local images with a null
        // external_id can coexist.
        database.execSQL(
            """
                    CREATE UNIQUE INDEX `index_medias_external_id_type`
                                     ON `medias` (`external_id`, `type`);
                """,
        )

        // group images by upload_id, except local images
        val imageIdByUploadId = mutableMapOf<String, Int>()
        // Holds every visited row id, including rows skipped as null media or merged as
        // duplicates.
        val migratedImageIds = mutableListOf<Int>()
        database.query("SELECT * FROM `images`;").use { cursor ->
            while (cursor.moveToNext()) {
                // Type 0 is an image and 1 is a sticker; any other value throws and aborts the
                // migration.
                val type = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
                val isImage = when (type) {
                    0 -> true
                    1 -> false
                    else -> throw IllegalArgumentException("Unsupported type: ${cursor.getInt(cursor.getColumnIndexOrThrow("type"))}")
                }
                // The same Image is built for both kinds of row; for a sticker it becomes the
                // `image` field inside StickerMedia.
                val image = Image(
                    localUri = cursor.getStringOrNull("local_uri"),
                    localUriSmall = cursor.getStringOrNull("local_uri_small"),
                    uploadId = cursor.getStringOrNull("upload_id"),
                    uploadIdSmall = cursor.getStringOrNull("upload_id_small"),
                    width = cursor.getInt(cursor.getColumnIndexOrThrow("width")),
                    height = cursor.getInt(cursor.getColumnIndexOrThrow("height")),
                    preview = cursor.getColumnIndexOrThrow("preview").takeUnless { cursor.isNull(it) }?.let { cursor.getBlob(it) }?.let { Image.Preview(it) },
                    description = cursor.getString(cursor.getColumnIndexOrThrow("description")),
                    cipherKey = cursor.getStringOrNull("cipher_key"),
                )

                // Null when a sticker-type row has no matching `stickers` row; that row is then
                // not copied to `medias` but is still deleted with the table.
                val media: Any? = if (isImage) {
                    ImageMedia(image)
                } else {
                    // Only the first matching sticker row is used if several reference this image.
                    database.query(
                        """
                                SELECT *
                                  FROM `stickers`
                                 WHERE image_id=?
                                """,
                        arrayOf(cursor.getInt(cursor.getColumnIndexOrThrow("id"))),
                    ).use { stickerCursor ->
                        if (stickerCursor.count == 0) {
                            null
                        } else {
                            stickerCursor.moveToFirst()
                            StickerMedia(
                                id = stickerCursor.getString(stickerCursor.getColumnIndexOrThrow("id")),
                                isPrivate = stickerCursor.getInt(stickerCursor.getColumnIndexOrThrow("is_private")) == 1,
                                image = image,
                            )
                        }
                    }
                }

                media?.let {
                    // Only images are keyed by upload_id; stickers use their sticker id as
                    // external_id instead.
                    val uploadId = cursor.getStringOrNull("upload_id").takeIf { isImage }
                    val values = ContentValues(3).apply {
                        // Reusing the old image id as the media id lets the later joins on
                        // message_images.image_id and stickers.image_id resolve directly to
                        // medias.id.
                        put("id", cursor.getInt(cursor.getColumnIndexOrThrow("id")))
                        put(
                            "external_id",
                            if (isImage) {
                                uploadId
                            } else {
                                // Repeats the sticker lookup to fetch the id; this branch runs
                                // only when the earlier query found a row, so moveToFirst
                                // succeeds.
                                database.query(
                                    "SELECT id FROM stickers WHERE image_id = ?",
                                    arrayOf(cursor.getInt(cursor.getColumnIndexOrThrow("id"))),
                                ).use {
                                    it.moveToFirst()
                                    it.getString(it.getColumnIndexOrThrow("id"))
                                }
                            },
                        )
                        put("type", if (isImage) "image" else "sticker")
                        // Field names are written in snake_case, for example localUri becomes
                        // local_uri and isPrivate becomes is_private, and the preview is written
                        // as a Base64 string.
                        put("data", gson.toJson(media))
                    }

                    val imageId = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    // Example: images 5 and 9 share upload_id "u". Row 5 is inserted and "u" maps
                    // to 5. Row 9 is not inserted, and message_images rows pointing at 9 are
                    // rewritten to 5. Any rewrite that conflicts is ignored and keeps image_id 9,
                    // so the later join drops it.
                    if (!isImage || uploadId == null) {
                        database.insert("medias", SQLiteDatabase.CONFLICT_ABORT, values)
                    } else if (imageIdByUploadId.containsKey(uploadId)) {
                        database.update("message_images", SQLiteDatabase.CONFLICT_IGNORE, ContentValues().apply {
                            put("image_id", imageIdByUploadId[uploadId])
                        }, "image_id = ?", arrayOf(imageId))
                    } else {
                        imageIdByUploadId[uploadId] = imageId
                        database.insert("medias", SQLiteDatabase.CONFLICT_ABORT, values)
                    }
                }
                migratedImageIds.add(cursor.getInt(cursor.getColumnIndexOrThrow("id")))
            }
        }
        // Every visited row is deleted before the table itself is dropped.
        migratedImageIds.forEach { database.delete("images", "id = ?", arrayOf(it)) }
        database.execSQL("DROP TABLE `images`;")
        // Messages of type 1 are moved to type 6.
        database.execSQL("UPDATE `messages` SET `type` = 6 WHERE `type` = 1;")

        database.execSQL(
            """
                CREATE TABLE `message_medias` (
                    message_id  TEXT    NOT NULL,
                    media_id    INTEGER NOT NULL,
                    PRIMARY KEY(`message_id`, `media_id`),
                    FOREIGN KEY(`message_id`)   REFERENCES `messages`(`id`) ON DELETE CASCADE   ON UPDATE NO ACTION,
                    FOREIGN KEY(`media_id`)     REFERENCES `medias`(`id`)   ON DELETE RESTRICT  ON UPDATE NO ACTION
                );
                """,
        )
        // `mi.*` relies on message_images listing (message_id, image_id) in the same order as
        // message_medias. Only links whose id exists in `medias` as type 'image' are copied.
        database.execSQL(
            """
                    INSERT INTO message_medias
                         SELECT mi.*
                           FROM message_images mi
                     INNER JOIN medias m
                             ON mi.image_id = m.id
                            AND m."type" = 'image';
                """,
        )
        database.execSQL("DROP TABLE `message_images`;")
        // Sticker links go through stickers.image_id, which equals the media id assigned above.
        database.execSQL(
            """
                    INSERT INTO message_medias
                         SELECT	ms.message_id, m.id
                           FROM	message_stickers ms
                     INNER JOIN stickers s
                             ON	ms.sticker_id = s.id
                     INNER JOIN medias m
                             ON	s.image_id = m.id
	                        AND m."type" = 'sticker';
                """,
        )
        // The `stickers` table must outlive this statement and the sticker-set copy below, so it
        // is dropped last.
        database.execSQL("DROP TABLE `message_stickers`;")
        database.execSQL(
            """
                    CREATE TABLE `sticker_set_medias` (
                        `set_id`    TEXT    NOT NULL,
                        `media_id`  INTEGER NOT NULL,
                        PRIMARY KEY(`set_id`, `media_id`),
                        FOREIGN KEY(`set_id`)   REFERENCES `sticker_sets`(`id`) ON DELETE CASCADE   ON UPDATE NO ACTION,
                        FOREIGN KEY(`media_id`) REFERENCES `medias`(`id`)       ON DELETE RESTRICT  ON UPDATE NO ACTION
                    );
                """,
        )
        // stickers.image_id is copied as the media_id, for the same reason as for messages.
        database.execSQL(
            """
                    INSERT INTO `sticker_set_medias`
                         SELECT set_id, image_id
                           FROM `stickers`
                          WHERE set_id IS NOT NULL
                            AND set_id <> ""; -- Migration test treats NULL as ""
                """,
        )
        database.execSQL("DROP TABLE `stickers`;")
        // Messages of type 4 are also moved to type 6.
        database.execSQL("UPDATE `messages` SET `type` = 6 WHERE `type` = 4;")
        database.execSQL("CREATE INDEX `index_message_medias_message_id` ON `message_medias` (`message_id`);")
        // The index keeps its image_id name even though it covers media_id.
        database.execSQL("CREATE INDEX `index_message_medias_image_id` ON `message_medias` (`media_id`);")
        database.execSQL("CREATE INDEX `index_sticker_set_medias_set_id` ON `sticker_set_medias` (`set_id`);")
        database.execSQL("CREATE INDEX `index_sticker_set_medias_media_id` ON `sticker_set_medias` (`media_id`);")
    }

    /**
     * Only serialization is used in this migration, through toJson.
     */
    private val gson = GsonBuilder().apply {
        setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        registerTypeAdapter(Image.Preview::class.java, Image.Preview.Base64Adapter)
    }.create()

    @Keep
    private class ImageMedia(
        val image: Image,
        val type: String = "image",
    )

    /**
     * `isPrivate` is true only when the old is_private column held exactly 1.
     */
    @Keep
    private class StickerMedia(
        val id: String,
        val isPrivate: Boolean = false,
        val image: Image,
        val type: String = "sticker",
    )

    /**
     * Nullable fields mirror nullable columns, and Gson omits null fields from the output by
     * default.
     */
    @Keep
    private class Image(
        val localUri: String?,
        val localUriSmall: String?,
        val uploadId: String?,
        val uploadIdSmall: String?,
        val width: Int,
        val height: Int,
        val preview: Preview?,
        val description: String = "",
        val cipherKey: String?,
    ) {
        class Preview(
            val bytes: ByteArray,
        ) {
            /**
             * Converts the preview bytes to and from URL-safe Base64 without padding.
             */
            object Base64Adapter : JsonDeserializer<Preview>, JsonSerializer<Preview> {
                override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Preview {
                    val bytes = try {
                        // Base64.decode throws IllegalArgumentException on bad input; that is
                        // turned into null and then rethrown as JsonParseException.
                        Base64.decode(json.asString, Base64.URL_SAFE or Base64.NO_PADDING)
                    } catch (e: IllegalArgumentException) {
                        null
                    } ?: throw JsonParseException("Not a Base64 string: $json")
                    return Preview(bytes)
                }

                override fun serialize(src: Preview, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                    // NO_WRAP keeps the string on a single line, so no newlines are embedded in
                    // the JSON value.
                    return JsonPrimitive(Base64.encodeToString(src.bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
                }
            }
        }
    }

    /**
     * Throws if the column is missing; a present column that holds NULL yields null instead of a
     * string.
     */
    private fun Cursor.getStringOrNull(name: String): String? {
        val columnIndex = getColumnIndexOrThrow(name)
        return if (isNull(columnIndex)) null else getString(columnIndex)
    }
}
