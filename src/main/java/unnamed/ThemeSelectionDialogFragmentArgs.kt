/*
 * Holds the single required chat id for a navigation destination. fromBundle rejects a missing key
 * or a null value before building the instance. Equality, hash code and string form all depend
 * only on chatId.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

class ThemeSelectionDialogFragmentArgs(
    val chatId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThemeSelectionDialogFragmentArgs {
            // Sets the class loader before reading so the Bundle can unparcel its contents with
            // this app's classes.
            bundle.setClassLoader(ThemeSelectionDialogFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("chatId")) {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey check and is rejected
            // just below.
            val chatId: String? = bundle.getString("chatId")
            if (chatId == null) {
                throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
            }
            return ThemeSelectionDialogFragmentArgs(chatId)
        }
    }

    override fun hashCode(): Int {
        val result: Int = chatId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThemeSelectionDialogFragmentArgs) {
            return false
        }
        val that: ThemeSelectionDialogFragmentArgs = other
        if (chatId != that.chatId) {
            return false
        }
        return true
    }

    override fun toString(): String {
        val sb = StringBuilder("ThemeSelectionDialogFragmentArgs(")
        sb.append("chatId=")
        sb.append(chatId)
        sb.append(")")
        return sb.toString()
    }
}
