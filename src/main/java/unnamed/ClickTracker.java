/*
 * Reports ad click navigation, either through the adConfig object or by filling URL templates held
 * in options and loading each one. trackNavigation does the sending, and shouldTrack returns the
 * opposite of its guard unless forced is set.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbxu;

import java.util.Collections;
import java.util.List;

public final class ClickTracker {
    public final Context context;

    public final zzbxu adConfig;
    public final zzbus options;
    /**
     * When true, shouldTrack returns true whatever the other flags say.
     */
    public boolean forced;

    public ClickTracker(Context context, zzbxu adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        this.options = new zzbus(false, Collections.emptyList());
    }

    public final void trackNavigation(String adUrl) {
        zzbus collector = this.options;
        zzbxu adConfig = this.adConfig;
        // Parsed as (adConfig present and its zza().zzf set) or options.zza set; otherwise nothing
        // happens, and a null adUrl is then sent as an empty string.
        if (adConfig != null && adConfig.zza().zzf || collector.zza) {
            if (adUrl == null) {
                adUrl = "";
            }
            if (adConfig != null) {
                adConfig.zzd(adUrl, null, 3);
            } else if (collector.zza && collector.zzb != null) {
                for (String navigationUrl : (List<String>) collector.zzb) {
                    if (!TextUtils.isEmpty(navigationUrl)) {
                        // {NAVIGATION_URL} is replaced with the URL-encoded ad URL, e.g. page?a=1
                        // is inserted as page%3Fa%3D1, and each filled template starts its own
                        // load task.
                        String navigationUrlTemplate = navigationUrl.replace("{NAVIGATION_URL}", Uri.encode(adUrl));
                        GlobalConfig globalConfig = AdsGlobals.C.c;
                        new AdLoadTask(this.context, "", navigationUrlTemplate, null).zzb();
                    }
                }
            }
        }
    }

    public final boolean shouldTrack() {
        zzbxu adConfig = this.adConfig;
        return (adConfig == null || !adConfig.zza().zzf) && !this.options.zza || this.forced;
    }
}
