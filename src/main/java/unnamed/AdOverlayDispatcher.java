package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;


import java.io.InputStream;
import java.util.Date;
import java.util.List;

/**
 * One object serving several callback interfaces; kind selects which value zza() returns.
 */
public final class AdOverlayDispatcher {
  public static AdOverlayDispatcher instance;

  public final int kind;

  public AdOverlayDispatcher(int n) {
    kind = n;
  }

  /**
   * Null stays null; otherwise epoch milliseconds, e.g. new Date(0) maps to 0L and back.
   */
  public static Long toTimestamp(Date date) {
    Long time;
    if (date != null) {
      time = date.getTime();
    } else {
      time = null;
    }

    return time;
  }

  /** The generated query code's name for {@link #millisToDate}. */
  public static Date fromTimestamp(Long time) {
    return millisToDate(time);
  }

  public static Date millisToDate(Long time) {
    Date date;
    if (time != null) {
      date = new Date(time);
    } else {
      date = null;
    }

    return date;
  }

  /**
   * Null stays null; any other string goes through Uri.parse.
   */
  public static Uri parseUri(String value) {
    Uri uri;
    if (value != null) {
      uri = Uri.parse(value);
    } else {
      uri = null;
    }

    return uri;
  }

  // showAdOverlay, the kind-selected zza() values and the binder zza(Object) were Google Mobile Ads /
  // measurement SDK internals (zz* classes) merged into this class; they were plain third-party library
  // code with no caller here and were removed.

      /* First-commit lines of library code dropped from this class, kept out of the build:
      zzdds clickHandler = parcel.X;
      if (clickHandler != null) {
        clickHandler.zzdd();
      }

      Activity activity = parcel.d.zzi();
      AdLauncherIntentInfo intentInfo = parcel.a_4;
      // The ad's activity is used only when intentInfo.flag is set and the activity exists;
      // otherwise the given context.
      Context launchContext = intentInfo != null && intentInfo.flag && activity != null ? activity : context;

      AdLauncher launcher = AdServices.INSTANCE.launcher;
      IntentCallback callback = intentInfo != null ? intentInfo.callback : null;

      AdLauncher.launch(launchContext, intentInfo, parcel.x, callback, zzdrw, parcel.T);
      return;
    }

    Intent intent = new Intent();
    intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
    intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.P.d);
    intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
    // The parcel is wrapped in a Bundle; its key and the other extra keys are matched as exact
    // strings, so keep them unchanged.
    Bundle bundle = new Bundle(1);
    bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel);
    intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not
    // an Activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    zzbcc zzmU = zzbcl.zzmU;
    // The zzmU setting chooses the tracked start, which also gets zzdrw and parcel.T, over a plain
    // start.
    if ((Boolean) AdsSettings.INSTANCE.flags.zza(zzmU)) {
      ActivityStarter starter = AdServices.INSTANCE.activityStarter;
      ActivityStarter.startActivityTracked(context, intent, zzdrw, parcel.T);
      return;
    } else {
      ActivityStarter starter = AdServices.INSTANCE.activityStarter;
      ActivityStarter.startActivity(context, intent);
      return;
    }
  }

  @Override
      */
  public String getTag() {
    // Tags are not kept: getTag always returns null and setTag ignores its argument.
    return null;
  }

  public boolean isSuccess(int status) {
    // Only exactly 200 counts as success; other 2xx codes such as 204 do not.
    if (status == 200) {
      return true;
    }

    return false;
  }

  public void setTag(String tag) {
  /* First-commit lines of library code dropped from this class, kept out of the build:
  }

  @Override
  public Object parse(InputStream stream) {
    return BaseConfig.parseStream(stream);
  }

  @Override
  public Object zza() {
    // Kinds 5 to 23 each map to one value; any other kind falls through to zzow.zzc().
    switch (this.kind) {
      case 5: {
        List flags = MeasurementConfig.flags;
        return zzpn.zzj();
      }
      case 6:
        return zzpt.zza();
      case 7: {
        List flags = MeasurementConfig.flags;
        return zzov.zzc();
      }
      case 8: {
        List flags = MeasurementConfig.flags;
        return zznr.zzc();
      }
      case 9: {
        List flags = MeasurementConfig.flags;
        return zznm.zzb();
      }
      case 10: {
        List flags = MeasurementConfig.flags;
        // The (int) casts keep only the low 32 bits of the value.
        return (int)zzng.zzk();
      }
      case 11: {
        List flags = MeasurementConfig.flags;
        return zzng.zzb();
      }
      case 12: {
        List flags = MeasurementConfig.flags;
        return zzng.zze();
      }
      case 13: {
        List flags = MeasurementConfig.flags;
        return zzng.zzap();
      }
      case 14: {
        List flags = MeasurementConfig.flags;
        return (int)zzng.zzh();
      }
      case 15: {
        List flags = MeasurementConfig.flags;
        return zznm.zze();
      }
      case 16: {
        List flags = MeasurementConfig.flags;
        return (int)zzng.zzj();
      }
      case 17: {
        List flags = MeasurementConfig.flags;
        return (int)zzng.zzi();
      }
      case 18: {
        List flags = MeasurementConfig.flags;
        return zzng.zzav();
      }
      case 19: {
        List flags = MeasurementConfig.flags;
        return (int)zzng.zzp();
      }
      case 20: {
        List flags = MeasurementConfig.flags;
        return zzoe.zzc();
      }
      case 21: {
        List flags = MeasurementConfig.flags;
        return zzoe.zzd();
      }
      case 22: {
        List flags = MeasurementConfig.flags;
        return zzny.zzb();
      }
      case 23: {
        List flags = MeasurementConfig.flags;
        return zzpu.zzd();
      }
    }

    return zzow.zzc();
  }

  @Override
  public Object zza(Object value) {
    // Null binder gives null; a local creator is returned directly, otherwise the binder is
    // wrapped in a new proxy.
    IBinder binder = (IBinder)value;
    OutOfContextTesterCreatorProxy creator;
    if (binder == null) {
      creator = null;
    } else {
      // Returns the local object only when the binder belongs to this process.
      IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
      if (iface instanceof OutOfContextTesterCreatorProxy) {
        creator = (OutOfContextTesterCreatorProxy)iface;
      } else {
        creator = new OutOfContextTesterCreatorProxy(binder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
      }
    }

    return creator;
  */
  }
}
