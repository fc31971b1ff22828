/*
 * Callback that opens uri in a Custom Tab built on the session from host, restricts the intent to
 * the package returned by zzhfk.zza, then passes the context back to host as an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.zzbdl;
import com.google.android.gms.internal.ads.zzbdm;
import com.google.android.gms.internal.ads.zzhfk;

public final class CustomTabsLauncher implements zzbdl {
    public final zzbdm host;
    public final Context context;
    public final Uri uri;

    public CustomTabsLauncher(zzbdm zzbdm, Context context, Uri uri) {
        this.host = zzbdm;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void zza() {
        zzbdm host = this.host;
        CustomTabsSession session = host.zza();
        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder(session).build();
        Context context = this.context;
        String packageName = zzhfk.zza(context);
        // Restricts the intent to that package; a null package clears the restriction.
        tabsIntent.intent.setPackage(packageName);
        tabsIntent.launchUrl(context, uri);
        // context must be an Activity, or this cast throws after the tab has already been
        // launched.
        host.zzf((Activity) context);
    }
}
