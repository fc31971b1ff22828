/*
 * Gathers device, app and network facts in one singleton. Most values are lazy handles built in
 * init, a few of which are prefetched right away, while the functions read telephony, location and
 * package data on demand. SIM country, MCC and MNC readings are stored in shared preferences under
 * prefsLock, so an empty reading falls back to the last stored one. hashId turns a string into a
 * decimal id and is used at init for the two cookie identifiers.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64

object SystemInfoUtils {
    /**
     * Version code that VersionCodeProvider reports when the app's own package info cannot be
     * found.
     */
    private const val VERSION_NOT_FOUND = 30001

    private const val KEY_SIM_COUNTRY = "sysutil.sim_country"
    private const val KEY_MCC = "sysutil.mcc"
    private const val KEY_MNC = "sysutil.mnc"

    /** The generated device id and its hashId check, both in the sys_utils preferences. */
    const val PREF_DEVICE_ID = "sysutil.device_id"
    const val PREF_DEVICE_ID_HASH = "sysutil.device_id_hash"

    @JvmField
    val versionCode: VersionCodeProvider

    @JvmField
    val versionName: VersionNameProvider

    @JvmField
    val lowRamDevice: LowRamProvider

    @JvmField
    val clientId: LazyValue.Handle

    /** Whether to treat the device as low-performance: the server's answer, else [lowPerfDefault]. */
    @JvmField
    val lowPerfDevice: LazyValue.Handle

    /** Low-performance default when the server has not answered: too few cores or too little memory. */
    @JvmField
    val lowPerfDefault: LazyValue.Handle

    @JvmField
    val sessionId: LazyValue.Handle

    @JvmField
    val cookieUserId: String

    @JvmField
    val cookieUserIdChecksum: String

    @JvmField
    val deviceModel: LazyValue.Handle

    @JvmField
    val telephonyInfo: LazyValue.Handle

    @JvmField
    val carrierInfo: LazyValue.Handle

    @JvmField
    val preloadedValue: LazyValue.Handle

    @JvmField
    val prefsLock: Any

    @JvmField
    var cachedValue: String? = null

    @JvmField
    var initialized: Boolean = false

    init {
        // Telephony info is wrapped lazily and prefetched at once; getMcc and getMnc read it
        // through telephonyInfo.
        val info = LazyValue.of(LazyValue.Factory { CarrierInfo(AppServices.lazyTelephonyManager.get() as TelephonyManager?) })
        info.prefetch()
        telephonyInfo = info
        LazyValue.of(ServiceDispatcher(27))
        prefsLock = Any()
        carrierInfo = LazyValue.of(AdvertisingIdFactory(2))
        versionCode = VersionCodeProvider()
        versionName = VersionNameProvider()
        lowRamDevice = LowRamProvider()
        clientId = LazyValue.of(SwitchDispatcher(22))
        sessionId = LazyValue.of(MultiTaskAdapter(27))
        // lowPerfDevice shares the sessionId handle and lowPerfDefault shares the clientId handle,
        // so each pair reads one and the same lazy value.
        lowPerfDevice = sessionId
        lowPerfDefault = clientId
        // Both cookie identifiers are computed eagerly from fixed strings, so they are the same on
        // every run.
        cookieUserId = hashId("opera_cookie_id_user_setting")
        cookieUserIdChecksum = hashId("opera_cookie_id_user_setting_checksum")
        deviceModel = LazyValue.of(ServiceDispatcher(27))
        val preloaded = LazyValue.of(MultiHelper(5))
        preloaded.prefetch()
        preloadedValue = preloaded
        LazyValue.of(ServiceDispatcher(28)).prefetch()
        LazyValue.of(AdvertisingIdFactory(3)).prefetch()
    }

    @JvmStatic
    fun isValidImage(data: String): Boolean {
        // Flag 0 is Base64.DEFAULT; input that is not valid Base64 returns false before any image
        // decoding.
        val bytes = try { Base64.decode(data, 0) } catch (e: IllegalArgumentException) { return false }
        val options = BitmapFactory.Options()
        // Only the header is decoded to read width and height, so no pixel memory is allocated.
        options.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        } catch (ignored: Exception) {
            // A failed decode leaves the bounds unset.
        }
        return options.outWidth > 0 && options.outHeight > 0
    }

    /**
     * Returns the country code resolved for the last known location, or null when no location is
     * known.
     */
    @JvmStatic
    fun getLastKnownLocationName(): String? {
        val result: LocationResolver = LocationResolver.INSTANCE
        val location: Location? = result.getLastKnownLocation()
        if (location == null) return null

        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        var cached: LocationResult? = result.cachedLocation

        // On the main thread a usable cached result is returned without resolving again.
        if (!isMainThread || !LocationResolver.isCacheUsable(cached!!, location, false)) {
            // The resolve call runs under the resolver's lock, and its second argument is true
            // only off the main thread.
            synchronized(result.lock) {
                cached = result.resolveCountry(location, !isMainThread)
            }
        }

        return cached?.countryCode
    }

    @JvmStatic
    fun getCountryIso(): String? {
        // A missing telephony manager or any runtime failure while reading it yields null.
        return try {
            val telephony = AppServices.lazyTelephonyManager.get() as TelephonyManager

            // Prefer the SIM country
            val simCountry = getSimCountryCached(telephony)
            if (simCountry != null) return simCountry

            // Fall back to the network country unless the phone is CDMA
            var resultFromNetwork: String? = null
            // The network country ISO is accepted only when the phone is not CDMA and the value
            // has exactly two characters.
            if (telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                val iso = telephony.getNetworkCountryIso()
                if (iso != null && iso.length == 2) {
                    resultFromNetwork = iso
                }
            }

            resultFromNetwork
        } catch (ignored: RuntimeException) {
            null
        }
    }

    // Combines String.hashCode in the upper bits with a mixed FNV-1a hash in the lower bits.
    @JvmStatic
    fun hashId(str: String): String {
        val high = str.hashCode().toLong() shl 32
        // Starts from the FNV-1a 32-bit offset basis and, for each UTF-16 char, xors and then
        // multiplies by the FNV prime, with Int overflow wrapping.
        var hash = -2128831035
        for (index in 0 until str.length) {
            hash = (hash xor str[index].code) * 16777619
        }
        // These shift, add and xor steps are also 32-bit Int arithmetic; shr is an arithmetic
        // shift, so a negative value keeps its sign bits.
        val mixed1 = hash + (hash shl 13)
        val mixed2 = (mixed1 shr 7) xor mixed1
        val mixed3 = mixed2 + (mixed2 shl 3)
        val mixed4 = mixed3 xor (mixed3 shr 17)
        val combined = high or (mixed4 + (mixed4 shl 5)).toLong()
        return (if (combined <= 0L) -combined else combined).toString()
    }

    /**
     * Both arguments must be non-null, since null makes the !! throw instead of returning null; an
     * unknown package gives null.
     */
    @JvmStatic
    fun getPackageInfo(context: Context?, str: String?): PackageInfo? {
        try {
            // API 33 and later use the PackageInfoFlags overload; older levels use the int-flags
            // one.
            if (Build.VERSION.SDK_INT >= 33) {
                return context!!.packageManager.getPackageInfo(
                    str!!,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                return context!!.packageManager.getPackageInfo(str!!, 0)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    // Stores the SIM country; an empty value falls back to the stored one.
    @JvmStatic
    fun getSimCountryCached(mgr: TelephonyManager): String? {
        var real: String?

        try {
            real = mgr.getSimCountryIso()
            // Only a two-character ISO code counts as a real reading; anything else is treated as
            // absent.
            if (real == null || real.length != 2) {
                real = null
            }
        } catch (ignored: RuntimeException) {
            real = null
        }

        val prefs: SharedPreferences = AppServices.getSharedPreferences(11)

        // The read and possible write share prefsLock with getMcc and getMnc, so concurrent
        // callers do not interleave their checks and writes.
        synchronized(prefsLock) {
            val cached = prefs.getString(KEY_SIM_COUNTRY, null)
            // keep old value if no change OR real is empty
            if (TextUtils.equals(
                    real,
                    cached as CharSequence?
                ) || android.text.TextUtils.isEmpty(real)
            ) return cached

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putString(KEY_SIM_COUNTRY, real).apply()
        }
        return real
    }

    // Returns the current MCC, or the stored one when the current value is empty.
    @JvmStatic
    fun getMcc(): String? {
        // Example: with "310" stored, an empty reading returns "310"; a reading of "311" is stored
        // and returned. With nothing stored and an empty reading, "" is returned.
        val value = (telephonyInfo.get() as CarrierInfo).getMcc()
        val prefs: SharedPreferences = AppServices.getSharedPreferences(11)
        synchronized(prefsLock) {
            val cached = prefs.getString(KEY_MCC, "")
            if (TextUtils.equals(value, cached) || TextUtils.isEmpty(value)) return cached
            prefs.edit().putString(KEY_MCC, value).apply()
        }
        return value
    }

    // Returns the current MNC, or the stored one when the current value is empty.
    @JvmStatic
    fun getMnc(): String? {
        val value = (telephonyInfo.get() as CarrierInfo).getMnc()
        val prefs: SharedPreferences = AppServices.getSharedPreferences(11)
        synchronized(prefsLock) {
            val cached = prefs.getString(KEY_MNC, "")
            if (TextUtils.equals(value, cached) || TextUtils.isEmpty(value)) return cached
            prefs.edit().putString(KEY_MNC, value).apply()
        }
        return value
    }

    /**
     * Reads the legacy int versionCode of the app's own package once, on first access.
     */
    class VersionCodeProvider : LazyValue.Handle(LazyValue.Factory {
        val app = AppServices.getAppContext()
        val info: PackageInfo? = getPackageInfo(app, app.getPackageName())
        if (info != null) info.versionCode else VERSION_NOT_FOUND
    })

    class VersionNameProvider : LazyValue.Handle(LazyValue.Factory {
        val app = AppServices.getAppContext()
        val info: PackageInfo? = getPackageInfo(app, app.getPackageName())
        // Without package info, the fixed name "3.0.1" is reported.
        if (info != null) info.versionName else "3.0.1"
    })

    class LowRamProvider : LazyValue.Handle(LazyValue.Factory {
        val am = AppServices.activityManager.get() as ActivityManager
        // Asks ActivityManager whether the system classes this device as low-RAM; the answer is
        // computed once, on first access.
        am.isLowRamDevice()
    })
}
