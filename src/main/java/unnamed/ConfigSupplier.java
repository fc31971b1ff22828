/*
 * Builds a new ChainedResultTransformer on each zzb call. It pairs the executor from zzffh.zzc()
 * with a config read fresh from the wrapped source.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdwz;
import com.google.android.gms.internal.ads.zzdxa;
import com.google.android.gms.internal.ads.zzffh;
import com.google.android.gms.internal.ads.zzgcs;
import com.google.android.gms.internal.ads.zzher;
import com.google.android.gms.internal.ads.zzhfj;

public final class ConfigSupplier implements zzher {

    public final zzhfj configSource;

    public ConfigSupplier(zzdxa object) {
        this.configSource = object;
    }

    @Override
    public final Object zzb() {
        zzgcs executor = zzffh.zzc();
        // The field is typed as zzhfj, but the constructor only ever stores a zzdxa, so this cast
        // holds.
        zzdwz config = ((zzdxa) configSource).zzb();
        return new ChainedResultTransformer(executor, config);
    }
}
