/*
 * Defines a flat get/set contract for per-app state. This state covers identifiers (app, device,
 * session), the version name and code, counters for launches, sessions and requests, timestamps, a
 * refresh interval, and flags for enabled, opted out, test mode, debug and consent. Settings are
 * offered in several forms: a raw JSON string, a JSONObject, individual putSetting entries, and
 * two zzbzg accessors. Callers attach a Context, register Runnable listeners, and can clear the
 * stored state. The interface places no order on these calls; any ordering or persistence comes
 * from the implementation.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.zzbzg;

import org.json.JSONObject;

public abstract interface AdWebBridge
{
  public abstract void setEnabled(boolean paramBoolean);
  
  public abstract void setAppId(@NonNull String paramString);
  
  public abstract void attach(Context paramContext);
  
  public abstract void setVersionName(String paramString);
  
  public abstract void setSettingsJson(String paramString);
  
  public abstract void addListener(Runnable paramRunnable);
  
  public abstract void setSessionId(String paramString);
  
  public abstract void setLastUpdateTime(long paramLong);
  
  public abstract void setVersionCode(int paramInt);
  
  public abstract void setDeviceId(String paramString);
  
  /**
   * putSetting takes a key/value pair of Strings plus a boolean whose meaning is left to the
   * implementation.
   */
  public abstract void putSetting(String paramString1, String paramString2, boolean paramBoolean);
  
  public abstract void setFirstLaunchTime(long paramLong);
  
  public abstract void setCountryCode(String paramString);
  
  public abstract void setRequestCount(int paramInt);
  
  public abstract void setRefreshInterval(long paramLong);
  
  public abstract void setSessionCount(int paramInt);
  
  public abstract void setOptedOut(boolean paramBoolean);
  
  public abstract void setTestMode(boolean paramBoolean);
  
  public abstract void setLaunchCount(int paramInt);
  
  public abstract boolean isEnabled();
  
  public abstract boolean isOptedOut();
  
  public abstract boolean isTestMode();
  
  public abstract boolean isDebugEnabled();
  
  public abstract boolean isConsentGiven();
  
  public abstract int getVersionCode();
  
  public abstract int getRequestCount();
  
  public abstract int getSessionCount();
  
  public abstract long getLastUpdateTime();
  
  public abstract long getFirstLaunchTime();
  
  public abstract long getRefreshInterval();
  
  public abstract zzbzg getAppSettings();
  
  /**
   * Returns the same type as getAppSettings; only the name marks this variant as the cached one.
   */
  public abstract zzbzg getCachedAppSettings();
  
  public abstract String getAppId();
  
  public abstract String getVersionName();
  
  public abstract String getSettingsJson();
  
  public abstract String getSessionId();
  
  public abstract String getDeviceId();
  
  /**
   * Exists alongside getSettingsJson, but the interface does not promise that the two forms stay
   * in step.
   */
  public abstract JSONObject getSettingsObject();
  
  public abstract void clear();
  
  public abstract void setDebugEnabled(boolean paramBoolean);
  
  public abstract void setConsentGiven(boolean paramBoolean);
}
