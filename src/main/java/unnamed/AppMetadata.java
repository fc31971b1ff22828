/*
 * Builds an app's metadata from a context and an optional config object. The context is always
 * reduced to its application context, and only when a config is given are its fields copied over,
 * with the data collection flag read from its extra bundle.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdw;

/** The metadata of an app. */
public final class AppMetadata {
	public String appId;

	public String appInstanceId;

	public String appVersion;

	public long installTime;
	public String appName;
	public final Context appContext;
	public Boolean dataCollectionEnabled;
	public final Long timestamp;
	public boolean enabled;
	public zzdw rawConfig;

	public AppMetadata(
			Context applicationContext,
			com.google.android.gms.internal.measurement.zzdw firebaseAppInfo,
			Long timestamp) {
		// Enabled starts as true and changes only when a config is present.
		this.enabled = true;
		NullChecks.checkNotNull(applicationContext);
		Context appContext = applicationContext.getApplicationContext();
		NullChecks.checkNotNull(appContext);
		this.appContext = appContext;
		this.timestamp = timestamp;
		if (firebaseAppInfo != null) {
			this.rawConfig = firebaseAppInfo;
			this.appId = firebaseAppInfo.zzf;
			this.appInstanceId = firebaseAppInfo.zze;
			this.appVersion = firebaseAppInfo.zzd;
			this.enabled = firebaseAppInfo.zzc;
			this.installTime = firebaseAppInfo.zzb;
			this.appName = firebaseAppInfo.zzh;
			BaseBundle extra = firebaseAppInfo.zzg;
			if (extra != null) {
				// Stays null when there is no config or no bundle; a bundle without the key yields
				// true.
				this.dataCollectionEnabled = extra.getBoolean("dataCollectionDefaultEnabled", true);
			}
		}
	}
}
