/*
 * Builds the "user_data_update" request, which sends a key with either a value or an update
 * dictionary and expects a Unit response. The factory functions in Args fill these in for the two
 * known keys. buddies puts the map in value, while sticker leaves value null and puts a one-entry
 * map from the sticker's media id to its StickerData in updateDict.
 */
package com.opera.hype.account.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import com.opera.hype.sticker.protocol.StickerData
import unnamed.StickerMedia

class UpdateData(args: Args) : Request<Unit>(NAME, args, responseType = Unit::class.java) {
    data class Args(
            val key: String,
            val value: Any? = null,
            val updateDict: Any? = null) : Command.Args {

        companion object {
            private fun stickerDictValue(sticker: StickerMedia): Map<String, StickerData>? {
                val uploadId = sticker.image.uploadId

                // The assert throws only when JVM assertions are enabled. Otherwise null is
                // returned, and sticker() builds Args with both value and updateDict null.
                if (uploadId == null) {
                    assert(false) { "Missing upload id." }
                    return null
                }

                val key = sticker.mediaData.id
                val data = StickerData.from(sticker)

                return mapOf(Pair(key, data))
            }

            fun buddies(buddies: Map<String, Int>) = Args(KEY_BUDDIES, BuddiesValue(buddies))
            fun sticker(sticker: StickerMedia) = Args(KEY_MY_STICKERS, null, stickerDictValue(sticker))
        }

        /**
         * masked is ignored, and the data-class toString is always returned.
         */
        override fun asString(masked: Boolean) = toString()
    }

    /**
     * The buddies map is copied into a new HashMap subclass.
     */
    class BuddiesValue(buddies: Map<String, Int>) : HashMap<String, Int>(buddies)

    companion object {
        const val NAME = "user_data_update"

        const val KEY_BUDDIES = "buddies"
        const val KEY_MY_STICKERS = "my_stickers"
    }
}
