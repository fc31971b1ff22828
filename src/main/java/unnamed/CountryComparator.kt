package unnamed

import com.opera.hype.onboarding.CountryItem
import java.text.Collator

/** Orders calling-code rows by country name, as the device's language sorts them. */
class CountryComparator : Comparator<CountryItem> {
    private val collator = Collator.getInstance()

    override fun compare(a: CountryItem, b: CountryItem): Int = collator.compare(a.country.name, b.country.name)
}
