/*
 * Runs as a coroutine body that passes the fragment's shortcut manager a fixed shortcut id, the
 * app's name, the drawable drawn into a bitmap icon, and the launch intent; the scope argument is
 * not used.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.toBitmap
import com.opera.app.sports.R
import kotlinx.coroutines.CoroutineScope

/**
 * Adds the app's home-screen shortcut ("hype-start", named after the app) with [icon], opening
 * [intent].
 */
class ShortcutCoroutine(
    private val fragment: AccountFragment,
    private val icon: Drawable,
    private val intent: Intent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.shortcutManager.addShortcut(
            "hype-start",
            fragment.getString(R.string.app_name),
            IconCompat.createWithBitmap(icon.toBitmap()),
            intent,
        )
    }
}
