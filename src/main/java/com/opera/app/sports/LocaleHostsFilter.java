/*
 * Function that returns true when a LocaleHostsConfig lists the captured locale, and false when
 * the config's locale list is null or lacks that locale.
 */
package com.opera.app.sports;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class LocaleHostsFilter extends Lambda implements Function1 {
    public final Locale locale;

    public LocaleHostsFilter(Locale locale) {
        super(1);
        this.locale = locale;
    }

    @Override
    public final Object invoke(Object localeHosts) {
        List<Locale> locales = ((LocaleHostsConfig) localeHosts).getLocales();
        return locales != null && locales.contains(this.locale);
    }
}
