/*
 * Builds a new SharedState on each zzb call from the Context and StateData supplied by two other
 * providers. The casts require those providers to yield exactly those types.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.zzche;
import com.google.android.gms.internal.ads.zzchs;
import com.google.android.gms.internal.ads.zzher;
import com.google.android.gms.internal.ads.zzhfj;

public final class SharedStateProvider implements zzher<SharedState> {
    public final zzhfj contextProvider;
    public final zzhfj dataProvider;

    public SharedStateProvider(zzche contextSource, zzchs dataSource) {
        contextProvider = contextSource;
        dataProvider = dataSource;
    }

    @Override
    @NonNull
    public final SharedState zzb() {
        return new SharedState((Context) contextProvider.zzb(), (StateData) dataProvider.zzb());
    }
}
