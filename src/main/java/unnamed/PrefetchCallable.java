/*
 * A Callable that, when run, takes the URI of the held source and wraps it with false in a zzaux.
 * It passes that and the held config to zzauz.zzu, then returns the result wrapped in a zzava.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaux;
import com.google.android.gms.internal.ads.zzauz;
import com.google.android.gms.internal.ads.zzava;

import java.util.concurrent.Callable;

public final class PrefetchCallable implements Callable {
    public final SourceHolder input;

    public PrefetchCallable(SourceHolder sourceHolder) {
        this.input = sourceHolder;
    }

    @Override
    public final Object call() {
        SourceHolder holder = this.input;
        String uri = holder.source.uri;
        return new zzava(zzauz.zzu(holder.config, new zzaux(uri, false)));
    }
}
