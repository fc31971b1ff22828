package unnamed

import com.opera.ad.AdEventListener

/**
 * An ad item that holds a native ad of the app's own ad SDK (AdX), shown in the sports card layouts. What the ad server
 * paid for a thousand impressions (its ecpm) makes the revenue of one impression. A click the SDK hears on the ad is
 * reported (AdsFacade.AdEventListener); its impression is its card's.
 */
class NativeAdItem(
    placementKey: String, configKey: String, sourceName: String?, extraTag: String?, scene: String, subType: String?,
    loader: AdPlacement, adType: AdType, isSkippable: Boolean, categoryKey: String, loaderConfig: AdLocation,
    config: AdFallbackCache?,
    @JvmField val ad: ChoiceListenerProxy,
) : SportsAdItem(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable, categoryKey, loaderConfig, config),
    ValueReportingAd, AdEventListener {
    init {
        ad.listener = this
    }

    override fun getRevenue(): Float = (ad.ecpm / 1000).toFloat()

    override fun onAdClicked() {
        EventBus.post(AdClickEvent(this, categoryKey, true))
    }

    override fun onAdImpression() {
    }

    companion object {
        /** Creative formats no request takes: none is blocked. */
        @JvmField
        val BLOCKED_FORMATS: Set<CreativeType> = emptySet()
    }
}
