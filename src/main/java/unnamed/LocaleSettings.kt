package unnamed

import android.content.Context
import com.opera.app.sports.api.data.SupportedLocales
import java.util.Locale

/**
 * The locales the user can choose in the settings: the supported ones of the remote cms_news_supported_list (kept in
 * the app's settings by RemoteConfigApplier), and the current one.
 */
object LocaleSettings {
    /** The supported locales; without a readable list, the current language and country with no locale map. */
    @JvmStatic
    fun getSupportedLocales(): SupportedLocales {
        val json = AppServices.getConsent().getString("cms_news_supported_list")
        val locales = try {
            if (json.isEmpty()) null else AppServices.getMoshi().adapter(SupportedLocales::class.java).fromJson(json)
        } catch (e: Exception) {
            null
        }
        return locales ?: SupportedLocales(LocaleUtils.getLanguage(), LocaleUtils.getCountry())
    }

    @JvmStatic
    fun getCurrentLocale(context: Context): Locale = LocaleUtils.getLocale(context)
}
