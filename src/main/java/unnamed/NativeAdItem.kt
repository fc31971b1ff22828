package unnamed

import com.opera.app.sports.ads.AdItem

/** An ad item that holds a native ad of the ad SDK (AdX). */
class NativeAdItem(
    placementKey: String, configKey: String, sourceName: String?, extraTag: String?, scene: String, subType: String?,
    loader: AdPlacement, adType: AdType, isSkippable: Boolean, categoryKey: String, loaderConfig: AdConfig2,
    config: AdFallbackCache?,
    @JvmField val ad: ChoiceListenerProxy,
) : AdItem(placementKey, configKey, sourceName, extraTag, scene, subType, loader, adType, isSkippable, categoryKey, loaderConfig, config)
