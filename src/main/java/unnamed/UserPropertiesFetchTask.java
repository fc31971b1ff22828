/*
 * Fetches user properties from the host's measurement service and delivers a Bundle to the
 * callback on every path. On success the callback gets the converted result. When the service is
 * not connected or the remote call throws, it gets an empty Bundle. The service reference is read
 * from the host when the task runs, and a successful call notifies the host before the result is
 * sent.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdo;

public final class UserPropertiesFetchTask implements Runnable {

    public final RequestMetadata request;
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final zzdo callback;

    public final AppMeasurementHost host;

    public UserPropertiesFetchTask(
        AppMeasurementHost host,
        String origin,
        String name,
        RequestMetadata request,
        boolean includeInternal,
        zzdo callback
    ) {
        this.origin = origin;
        this.name = name;
        this.request = request;
        this.includeInternal = includeInternal;
        this.callback = callback;
        this.host = host;
    }

    @Override
    public final void run() {
        MeasurementService2 t2;
        // Starts empty, so each failure path reaches the finally block with an empty Bundle.
        Bundle bundle = new Bundle();
        try {
            RequestMetadata request = this.request;
            String origin = this.origin;
            t2 = this.host.service;
            String name = this.name;
            if (t2 == null) {
                this.host.zzj().errorLog.log(origin, "Failed to get user properties; not connected to service", name);
            } else {
                // A null request makes checkNotNull throw. That exception is not caught here, but
                // the finally block still sends the empty bundle before it propagates.
                NullChecks.checkNotNull(request);
                Bundle bundle2 = BundleUtils.toBundle(t2.getUserProperties(origin, name, this.includeInternal, request));
                // Replaced only after the conversion succeeds, so a failure partway through leaves
                // the empty bundle in place.
                bundle = bundle2;
                this.host.onServiceCallComplete();
            }
        } catch (RemoteException e) {
            this.host.zzj().errorLog.log(this.origin, "Failed to get user properties; remote exception", e);
        } finally {
            this.host.utils().sendBundle(this.callback, bundle);
        }
    }

}
