/*
 * Adapts an incoming zzbvk request into a future: the fetcher's zzc result is passed to zzgch.zzn
 * together with a BindingFunction built from the same request and the executor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbvk;
import com.google.android.gms.internal.ads.zzdwz;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.ads.zzgch;
import com.google.android.gms.internal.ads.zzgcs;

import java.util.concurrent.Executor;

public final class ChainedResultTransformer implements zzgbo {
    public final Executor executor;
    public final zzdwz fetcher;

    public ChainedResultTransformer(zzgcs executor, zzdwz fetcher) {
        // The zzgcs argument is stored as a plain Executor, so it must be one.
        this.executor = executor;
        this.fetcher = fetcher;
    }

    @Override
    public final ListenableFuture zza(Object obj) {
        // Any other input type fails this cast.
        zzbvk request = (zzbvk) obj;
        return zzgch.zzn(this.fetcher.zzc(request), new BindingFunction(request, 1), this.executor);
    }
}
