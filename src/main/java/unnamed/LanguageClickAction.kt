package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.opera.app.sports.R
import java.util.Locale

/**
 * The settings list's language and privacy policy rows. Kind 0 offers the supported languages and posts a
 * [LocaleChangedEvent] for the one chosen (MainActivity applies it and re-creates itself); kind 1 opens the privacy
 * statement.
 */
class LanguageClickAction(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Without a locale map there is nothing to choose from.
                val locales = LocaleSettings.getSupportedLocales().localeMap ?: return
                val keys = locales.keys.toList()
                val current = keys.indexOf(ShareIntentLauncher.toLocaleKey(LocaleSettings.getCurrentLocale(view.context)))
                AlertDialog.Builder(view.context)
                    .setTitle(R.string.select_language)
                    .setSingleChoiceItems(keys.map { locales.getValue(it).name }.toTypedArray(), current) { dialog, which ->
                        dialog.dismiss()
                        // The current country stays when the language is offered there, else its first country.
                        val countries = locales.getValue(keys[which]).countries
                        val country = LocaleUtils.getCountry().takeIf { it in countries } ?: countries.firstOrNull() ?: ""
                        EventBus.post(LocaleChangedEvent(Locale(keys[which], country)))
                    }
                    .show()
            }
            else -> openPrivacyStatement(view.context)
        }
    }
}

typealias PrivacyPolicyClickAction = LanguageClickAction
