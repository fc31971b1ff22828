/*
 * Supplies source.value lowercased with Locale.ROOT, so the result does not depend on the device
 * locale, after first passing it to zzhez.zzb.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzher;
import com.google.android.gms.internal.ads.zzhez;

import java.util.Locale;

public final class LowerCaseStringSupplier implements zzher {
    public final StringHolder source;

    public LowerCaseStringSupplier(StringHolder source) {
        this.source = source;
    }

    @Override
    public final Object zzb() {
        String lowerCase = source.value.toLowerCase(Locale.ROOT);
        zzhez.zzb(lowerCase);
        return lowerCase;
    }
}
