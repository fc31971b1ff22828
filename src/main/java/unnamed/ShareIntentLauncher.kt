package unnamed

import android.content.Context
import android.content.Intent
import java.util.Locale

/** Opens the system share sheet; names a locale by its key in the supported locales (LocaleSettings). */
object ShareIntentLauncher {
    /** Shares [text] as plain text through the app the user picks in the chooser. */
    @JvmStatic
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }

    /** The key of [locale] in the supported locales' map: its language, in today's code. */
    @JvmStatic
    fun toLocaleKey(locale: Locale): String = LanguageUtils.normalize(locale.language)
}
