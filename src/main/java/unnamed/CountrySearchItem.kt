package unnamed

/**
 * One row of the country search results: the caption, a country ([CountryItem]) or the
 * "see all results" button.
 */
sealed class CountrySearchItem

/** The caption above the country results. */
object CountryHeaderItem : CountrySearchItem()

/** The button that opens the full country results. */
object SeeAllCountriesItem : CountrySearchItem()
