/*
 * Builds the list of countries and calling codes shown in onboarding, and maps phone numbers and
 * region codes to Country values. On construction it starts a job on the IO dispatcher that fills
 * callingCodesFlow, and the flow stays empty until that job finishes. The list starts with a fake
 * entry when the fake auth code is set. Four featured regions follow, then every region
 * PhoneNumberUtil supports, sorted with CountryComparator. Display names come from the injected
 * locale, and flag URLs come from flagsBaseUrl.
 */
package unnamed

import com.opera.hype.onboarding.CountryItem as OnboardingEntry
import com.opera.hype.onboarding.CountryItem.Type as OnboardingType
import com.opera.hype.onboarding.create
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow
import java.util.Collections
import java.util.Locale

class CallingCodesRepository(
        mainScope: CoroutineScope,
        dispatchers: DispatcherProvider,
        private val fakePhoneAuth: FakePhoneAuth,
        private val locale: Locale,
        private val phoneNumberUtil: PhoneNumberUtil,
        private val flagsBaseUrl: String
) {
    private val _callingCodesState = MutableStateFlow(emptyList<OnboardingEntry>())
    val callingCodesFlow = _callingCodesState.asStateFlow()

    init {
        mainScope.launch(dispatchers.io()) {

            val fakeCallingCode = mutableListOf<OnboardingEntry>().also {
                if (fakePhoneAuth.code.isNotEmpty()) {
                    it.add(Country(0, "FAKE", "Fake Country", "").create(OnboardingType.FAKE))
                }
            }
            // A featured region whose lookup fails is dropped. The same regions can appear again
            // in the normal part, because that part covers all supported regions.
            val featuredCallingCodes: List<OnboardingEntry> = listOf("NG", "KE", "GH", "ZA")
                .mapNotNull {
                    getCountryByRegion(it)?.create(OnboardingType.FEATURED)
                }
            val allCallingCodes: Set<String> = Collections.unmodifiableSet(phoneNumberUtil.supportedRegions)
            val normalCallingCodes: List<OnboardingEntry> = allCallingCodes.toList()
                .mapNotNull {
                    getCountryByRegion(it)?.create(OnboardingType.NORMAL)
                }

            val compare: MutableList<OnboardingEntry> = mutableListOf<OnboardingEntry>().also {
                // The fake and featured entries keep their fixed order ahead of the sorted normal
                // entries.
                it.addAll(fakeCallingCode + featuredCallingCodes)
                it.addAll(normalCallingCodes.sortedWith(CountryComparator()))
            }
            _callingCodesState.value = compare
        }
    }

    fun findCountryByNumber(countryCodesInfo: CountryCodesInfo, phoneNumber: String): Country? {
        val defaultRegion = countryCodesInfo.defaultRegionCode(null)
        // A number starting with "+0" maps straight to the FAKE region. Other numbers are parsed
        // against the default region from countryCodesInfo, and any parse failure gives null.
        val regionCode = if (phoneNumber.startsWith("+0")) {
            "FAKE"
        } else {
            try {
                val info = PhoneNumberUtil.getInstance()
                // A parse failure leaves parsed null, which gives a null region; a parse exception
                // from the region lookup makes the whole result null.
                val parsed = try {
                    PhoneNumberUtil.getInstance().parse(phoneNumber, defaultRegion)
                } catch (e: NumberParseException) {
                    null
                }
                parsed?.let { info.getRegionCodeForNumber(it) }
            } catch (e: NumberParseException) {
                null
            }
        }
        return regionCode?.let {
            getCountryByRegion(it)
        }
    }

    fun getCountryByRegion(regionCode: String): Country? {
        // FAKE resolves only while the fake auth code is non-empty; otherwise it gives null, just
        // like an unknown number.
        if (regionCode == "FAKE") {
            if (fakePhoneAuth.code.isNotEmpty()) {
                return Country(0, "FAKE", "Fake Country", "")
            }
            return null
        }
        val locale = locale
        val displayCountry = Locale(locale.language, regionCode).getDisplayCountry(locale)
        // A blank display name, such as the one an empty region code gives, yields null instead of
        // a Country.
        return if (displayCountry.isNullOrBlank()) {
            null
        } else {
            // unsupported regions get calling code 0
            val callingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode)
            // For region "KE" the URL ends in "/ke.png". Lowercasing with Locale.ENGLISH keeps the
            // file name the same whatever the device locale is.
            val flagUrl = "$flagsBaseUrl/${regionCode.lowercase(Locale.ENGLISH)}.png"
            Country(callingCode, regionCode, displayCountry, flagUrl)
        }
    }
}
