/*
 * Assembles an AdRequestParams from several earlier results when run as a Callable. The ad markers
 * and companions sources are read into a list and a map, and the config and locale values are
 * taken through zztn.a. The builder is handed a value derived from currentTimeMillis before the
 * parameters object is returned.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.data.zzbn;
import com.google.ads.interactivemedia.v3.internal.zzacx;
import com.google.ads.interactivemedia.v3.internal.zzagg;
import com.google.ads.interactivemedia.v3.internal.zzagh;
import com.google.ads.interactivemedia.v3.internal.zzagj;
import com.google.ads.interactivemedia.v3.internal.zzes;
import com.google.ads.interactivemedia.v3.internal.zzpk;
import com.google.ads.interactivemedia.v3.internal.zzqr;
import com.google.ads.interactivemedia.v3.internal.zzqu;
import com.google.ads.interactivemedia.v3.internal.zztn;
import com.google.ads.interactivemedia.v3.internal.zztw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ConfigBuilderTask implements Callable {
    public final zztw configData;
    public final AdContext context;
    public final zzagh builder;
    public final long currentTimeMillis;
    public final zztw locale;
    public final zztw adMarkers;
    public final zztw companions;

    public ConfigBuilderTask(
        AdContextImpl adContext,
        zztw adMarkers,
        zzagh builder,
        long currentTimeMillis,
        zztw configData,
        zztw locale,
        zztw companions) {
      this.context = adContext;
      this.adMarkers = adMarkers;
      this.builder = builder;
      this.currentTimeMillis = currentTimeMillis;
      this.configData = configData;
      this.locale = locale;
      this.companions = companions;
    }

    @Override
    public final Object call() throws ExecutionException {
        // Throws NullPointerException right away if context is null; the returned class is not
        // used.
        this.context.getClass();
        ArrayList arrayList = new ArrayList();
        // A fresh empty ArrayList is passed to c on each call, and the List that c returns becomes
        // the ad marker list.
        zzpk listValue = zzpk.g(com.google.ads.interactivemedia.v3.impl.t.a(this.adMarkers));
        List list = (List) listValue.c(arrayList);

        zzagg configAdRequestTimeout = zzes.a(this.currentTimeMillis, 7269288012000L);
        zzacx configByAdRequestTimeout = this.builder;
        // The builder is held by reference from the constructor. l runs on it before its b is
        // passed, together with the zzes.a result, to zzagj.A.
        configByAdRequestTimeout.l();
        zzagj.A((zzagj) configByAdRequestTimeout.b, configAdRequestTimeout);

        zzbn configData = (zzbn) zztn.a(this.configData);
        String localeData = (String) zztn.a(this.locale);
        zzqr adMarkerData = zzqr.t(list);

        HashMap companionsMap = new HashMap();

        zzpk companionValue = zzpk.g(com.google.ads.interactivemedia.v3.impl.t.a(this.companions));
        // As with the markers, a fresh empty HashMap is passed to c, and the returned Map is
        // wrapped by zzqu.d.
        Map companionsMapResult = (Map) companionValue.c(companionsMap);

        zzqu companionsData = zzqu.d(companionsMapResult);

        // The config is wrapped by zzpk.h before it joins the locale, markers and companions.
        AdRequestParams adRequestParams = new AdRequestParams(zzpk.h(configData), localeData, adMarkerData, companionsData);
        return adRequestParams;
    }
}
