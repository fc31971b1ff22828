/*
 * Binder proxy passing its remote IBinder and the correlation ID provider descriptor to its base
 * class.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzaya;

public final class CorrelationIdProxy extends zzaya {
   public CorrelationIdProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
   }
}
