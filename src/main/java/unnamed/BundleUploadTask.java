/*
 * Runs one bundling request against the measurement service. It confirms the host's thread and
 * initialized state. It then either sends the callback an empty byte array when the availability
 * check fails, or queues a BundleServiceTask carrying the event, app id and callback.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class BundleUploadTask implements Runnable {
    public final Object callback;
    public final Object request;
    public final String appId;
    public final Object service;

    public BundleUploadTask(AppMeasurementDynamiteService service, zzdo callback, MeasurementEvent request, String appId) {
        this.callback = callback;
        this.request = request;
        this.appId = appId;
        this.service = service;
    }

    @Override
    public final void run() {
        AppMeasurementHost host = ((AppMeasurementDynamiteService) this.service).a.l();
        zzdo callback = (zzdo) this.callback;
        MeasurementEvent event = (MeasurementEvent) this.request;
        host.checkThread();
        host.checkInitialized();
        MeasurementUtils utils = host.getUtils();
        // Any nonzero result counts as unavailable, and the empty reply still answers the
        // callback.
        if (PlayServicesAvailability.INSTANCE.checkAvailability(utils.zza(), 12451000) != 0) {
            host.zzj().warning.log("Not bundling data. Service unavailable or out of date");
            host.getUtils().sendBytes(callback, new byte[0]);
        } else {
            host.runOnService(new BundleServiceTask(host, event, this.appId, callback));
        }
    }
}
