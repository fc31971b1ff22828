package unnamed

import android.content.Context
import androidx.emoji2.text.EmojiCompat

/**
 * Puts emoji spans on text through androidx emoji2's EmojiCompat, so emoji the system font lacks
 * still show. Text passes unchanged while EmojiCompat has no font loaded (or none can be found).
 */
class EmojiProcessor(context: Context) {

    init {
        // EmojiCompat is normally set up at start by its androidx.startup initializer; when that
        // did not run, the default (font provider) configuration is tried here.
        if (!EmojiCompat.isConfigured()) EmojiCompat.init(context.applicationContext)
    }

    /** A Spannable is spanned in place; other text comes back as a new Spannable when it has emoji. */
    fun process(text: CharSequence): CharSequence {
        if (!EmojiCompat.isConfigured()) return text
        val compat = EmojiCompat.get()
        if (compat.loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) return text
        return compat.process(text) ?: text
    }
}
