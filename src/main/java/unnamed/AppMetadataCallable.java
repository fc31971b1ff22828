/*
 * Wraps an AppMetadataFunction of kind 2, built from the metadataSource and packageName fields, in
 * a zzx named internal.appMetadata; both fields must be set before call.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzx;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    public String packageName;
    public AppMetadataSource metadataSource;

    @Override
    public final Object call(){
        return new zzx("internal.appMetadata", new AppMetadataFunction(2, this.metadataSource, this.packageName));
    }
}
