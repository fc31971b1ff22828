package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Where the device is, as a two-letter upper-case region code for parsing and formatting phone
 * numbers: the SIM's country first, then the mobile network's, then the locale's.
 */
class CountryCodesInfo(
    val simCountry: String?,
    val networkCountry: String?,
    val localeCountry: String?,
) {
    /** The device's region code, or [fallback] when none of the three sources gives one. */
    fun defaultRegionCode(fallback: String?): String? =
        simCountry ?: networkCountry ?: localeCountry ?: fallback
}

/** Reads the three region sources from the device once. */
fun getCountryCodesInfo(context: Context): CountryCodesInfo {
    val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return CountryCodesInfo(
        regionOrNull(telephony?.simCountryIso),
        regionOrNull(telephony?.networkCountryIso),
        regionOrNull(Locale.getDefault().country),
    )
}

/** Only a two-letter code counts as a region; anything else gives null. */
private fun regionOrNull(iso: String?): String? =
    iso?.takeIf { it.length == 2 }?.uppercase(Locale.ROOT)
