package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.opera.android.theme.customviews.StylingImageView
import com.opera.app.sports.R
import com.opera.hype.chat.protocol.MessageArgs
import com.squareup.picasso.Picasso

/**
 * Stateless, so INSTANCE, DEFAULT and SHARED behave the same even though they are distinct
 * objects.
 */
class MiscUtils {

    // The instance side held only library lambdas, none of which the app uses: Glide's application lifecycle
    // (addListener, removeListener), a flags provider, a response-content mapper, the datatransport retry
    // rethrow, the Firebase instance-id component factory and a LinkedHashMap factory: dropped.

    companion object {
        @JvmField
        val INSTANCE = MiscUtils()

        @JvmField
        val DYNAMIC_LINK_HOSTS = arrayOf("first.links.example", "second.links.example", "third.links.example")

        @JvmField
        val DEFAULT = MiscUtils()

        @JvmField
        val SHARED = MiscUtils()

        /**
         * A null message becomes the text "null" through toString.
         */
        @JvmStatic
        fun checkStateWithMessage(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkStateText(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        fun checkStateFormatted(expression: Boolean, errorMessageTemplate: String?, errorMessageArg: Any?) {
            if (!expression) {
                throw IllegalStateException(String.format(errorMessageTemplate.toString(), errorMessageArg))
            }
        }

        @JvmStatic
        fun checkArgumentFormatted(expression: Boolean, errorMessageTemplate: String?, errorMessageArg: Any?) {
            if (!expression) {
                throw IllegalArgumentException(String.format(errorMessageTemplate.toString(), errorMessageArg))
            }
        }

        @JvmStatic
        fun checkArgumentText(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkArgumentWithMessage(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkArgumentSimple(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentPlain(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentWithInt(errorMessageTemplate: String?, value: Int, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(String.format(errorMessageTemplate.toString(), value))
            }
        }

        @JvmStatic
        fun checkArgumentWithLong(errorMessageTemplate: String?, value: Long, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(String.format(errorMessageTemplate.toString(), value))
            }
        }

        /**
         * Zero is accepted; only negative values throw.
         */
        @JvmStatic
        fun checkNonNegative(num: Int) {
            if (num < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNullNamed(reference: Any?, name: String) {
            if (reference == null) {
                throw NullPointerException(name)
            }
        }

        @JvmStatic
        fun checkNotNullWithMessage(reference: Any?, errorMessage: Any?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        /**
         * Only the first length entries are checked; a length larger than the array fails on the
         * array access instead.
         */
        @JvmStatic
        fun checkElementsNotNull(length: Int, array: Array<Any?>) {
            for (i in 0 until length) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        /**
         * Valid range is 0 <= index < size; for example index 5 with size 3 reports "index (5)
         * must be less than size (3)".
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A negative size is reported as a bad argument only when the index itself is not
            // negative.
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = String.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = String.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size, such as an insertion point after the last element, unlike
            // an element index.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkRangeIndexes(start: Int, end: Int, size: Int) {
            // An empty range with start == end is valid; the message reports the start first, then
            // the end, then their order.
            if (start < 0 || end < start || end > size) {
                val message =
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            String.format("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndexMessage(end, size, "end index")
                        }
                    } else {
                        badPositionIndexMessage(start, size, "start index")
                    }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun badPositionIndexMessage(index: Int, size: Int, desc: String?): String =
            when {
                // A negative index is reported before a negative size is checked.
                index < 0 -> String.format("%s (%s) must not be negative", desc, index)
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> String.format("%s (%s) must not be greater than size (%s)", desc, index, size)
            }

        // kotlin-reflect's type-annotation helpers and Coil's composition image-loader lookup held only those
        // libraries' own code: dropped.

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            // Requires both the content scheme and the media authority; the comparison is
            // case-sensitive.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun toMessageParticipants(args: MessageArgs): ValidMessageArgs? {
            // Without a sender there are no participants. A message to a group names the group as
            // its recipient, which is then the chat; otherwise the chat is the sender.
            val senderId = args.senderId ?: return null
            return ValidMessageArgs(senderId, args.recipientId ?: senderId, args.recipientId)
        }

        @JvmStatic
        fun loadFlagImage(imageView: StylingImageView, flagManager: Picasso, flagUrl: String?) {
            // A missing URL shows the default flag drawable instead of leaving the previous image.
            if (flagUrl != null) {
                flagManager.load(flagUrl)
                    .into(imageView, null)
            } else {
                imageView.setImageResource(R.drawable.football_default_flag)
            }
        }

        @JvmStatic
        fun findViewInChildren(view: View?, id: Int): View? {
            // Only descendants are searched, never the view itself; the first child in index order
            // wins.
            if (view !is ViewGroup) {
                return null
            }
            for (i in 0 until view.childCount) {
                val child: View? = view.getChildAt(i).findViewById(id)
                if (child != null) {
                    return child
                }
            }
            return null
        }

        @JvmStatic
        fun getBytesPerPixel(bitmap: Bitmap): Int {
            // Any config other than ARGB_8888 or ALPHA_8, including a null one, throws.
            return when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ALPHA_8 -> 1
                else ->
                    throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
            }
        }

        @JvmStatic
        fun boxedType(source: Class<*>?): Class<*>? {
            return when (source) {
                Int::class.javaPrimitiveType -> Int::class.javaObjectType
                Float::class.javaPrimitiveType -> Float::class.javaObjectType
                Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
                Double::class.javaPrimitiveType -> Double::class.javaObjectType
                Long::class.javaPrimitiveType -> Long::class.javaObjectType
                Char::class.javaPrimitiveType -> Char::class.javaObjectType
                Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
                Short::class.javaPrimitiveType -> Short::class.javaObjectType
                Void.TYPE -> Void::class.java
                else -> source
            }
        }

        // Maps a zero-based index to its one-based value, falling back to 1.
        @JvmStatic
        fun findCountFactor(index: Int): Int {
            for (i in intArrayOf(1, 2, 3)) {
                if (i - 1 == index) {
                    return i
                }
            }
            return 1
        }

        // The Google Mobile Ads debug-logging updater, the coroutines scheduled-dispatcher factory and Compose's
        // display density lookup held only those libraries' own code: dropped.
    }
}

/** The sender and chat of this message, as [MiscUtils.toMessageParticipants] gives them. */
fun MessageArgs.toSenderRecord(): ValidMessageArgs? = MiscUtils.toMessageParticipants(this)
