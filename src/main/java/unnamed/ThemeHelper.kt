package unnamed

import android.content.Context
import com.opera.app.sports.R

/** Themes for the chat's screens. */
internal object ThemeHelper {
    /** The theme a chat screen falls back to: the one the manifest gives the chat activities. */
    @JvmStatic
    fun getDefaultTheme(context: Context): Int = R.style.AppTheme_Chat
}
