/*
 * Supplies the ad schedule to the feed positioner from an injected ConfigProvider, asking it
 * afresh on every getPositionerConfig call.
 */
package com.opera.app.sports.ads.positioner;

import unnamed.AdConfig;

public final class ConfigPositionerFactory extends FeedsPositionerFactory {
    public final FeedsPositionerFactory.ConfigProvider provider;

    public ConfigPositionerFactory(final ConfigProvider provider) {
        this.provider = provider;
    }

    @Override
    public final AdConfig.Schedule getPositionerConfig() {
        return provider.getConfig();
    }
}
