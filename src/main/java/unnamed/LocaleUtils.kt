package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

/**
 * The app's own locale: chosen by the user and kept in the "user_locale" preferences, else the system's. Contexts
 * are wrapped so resources resolve in it from the first lookup.
 */
object LocaleUtils {
    private const val PREFS = "user_locale"
    private const val KEY_LOCALE = "locale"

    /** The stored locale, or the system's when none is stored. */
    @JvmStatic
    fun getLocale(context: Context): Locale {
        val tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOCALE, null)
        return if (tag.isNullOrEmpty()) systemLocale() else Locale.forLanguageTag(tag)
    }

    @JvmStatic
    fun getUserLocale(context: Context): Locale = getLocale(context)

    @JvmStatic
    fun getAppLocale(context: Context): Locale = getLocale(context)

    /**
     * Makes [locale] the default and returns [context] wrapped with it; with [persist] it is stored as the user's
     * choice first. A null locale clears the stored choice, so the system's applies again.
     */
    @JvmStatic
    fun applyLocale(context: Context, locale: Locale?, persist: Boolean): Context {
        if (persist) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LOCALE, locale?.toLanguageTag()).apply()
        }
        val applied = locale ?: systemLocale()
        Locale.setDefault(applied)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocales(LocaleList(applied))
        return context.createConfigurationContext(configuration)
    }

    @JvmStatic
    fun currentLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getCountry(): String = Locale.getDefault().country

    @JvmStatic
    fun getLanguageTag(locale: Locale): String = locale.toLanguageTag()

    @JvmStatic
    fun getSupportedLocaleByLanguage(language: String): Locale = Locale(language, getCountry())

    private fun systemLocale(): Locale = LocaleList.getDefault().get(0) ?: Locale.getDefault()
}
