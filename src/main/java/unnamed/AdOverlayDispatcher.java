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
  }
}
