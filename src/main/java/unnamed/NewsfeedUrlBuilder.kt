/*
 * Appends fixed campaign-tracking query parameters plus a product code to a URL string, using the
 * product code from the current newsfeed settings when there is one.
 */
package unnamed

import android.net.Uri

class NewsfeedUrlBuilder(
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider
) : CampaignParamsAppender {
    /**
     * appendQueryParameter encodes values and never replaces existing keys: with null settings,
     * "a?b=1" becomes
     * "a?b=1&utm_source=…&utm_medium=owner&utm_campaign=sports-modes&product=sports".
     */
    public override fun addCampaignParams(url: String): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(PARAM_UTM_SOURCE, UTM_SOURCE)
            .appendQueryParameter(PARAM_UTM_MEDIUM, UTM_MEDIUM)
            .appendQueryParameter(PARAM_UTM_CAMPAIGN, UTM_CAMPAIGN)
            .appendQueryParameter(
                PARAM_PRODUCT,
                newsfeedSettingsProvider.settings?.productCode ?: PRODUCT_NAME
            )
            .build()
            .toString()
    }

    companion object {
        private const val PARAM_UTM_SOURCE = "utm_source"
        private const val PARAM_UTM_MEDIUM = "utm_medium"
        private const val PARAM_UTM_CAMPAIGN = "utm_campaign"
        private const val PARAM_PRODUCT = "product"

        private const val UTM_SOURCE = "opera-apexfootball"
        private const val UTM_MEDIUM = "owner"
        private const val UTM_CAMPAIGN = "sports-modes"

        /**
         * Also used when settings exist but their productCode is null.
         */
        private const val PRODUCT_NAME = "sports"
    }
}
