/*
 * Pairs an id with an avatar bitmap and compares, hashes and prints by both fields, so two
 * instances are equal only when id and bitmap are equal.
 */
package unnamed

import android.graphics.Bitmap

class ChatAvatar(val id: String, val bitmap: Bitmap) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatAvatar) return false

        if (id != other.id) return false
        if (bitmap != other.bitmap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bitmap.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatAvatar(id=$id, bitmap=$bitmap)"
    }
}
