/*
 * Runnable that, when the service target reports startId as the last request, logs this and
 * completes the wakeful intent. All four fields must be set before run, which reads each of them.
 */
package unnamed;

import android.content.Intent;

public final class ServiceUploadTask implements Runnable {
    public Intent intent;
    public Logger2 logger;
    public int startId;
    public ServiceHolder service;

    @Override
    public final void run() {
        ServiceHolder holder = this.service;
        // target must be a ServiceImpl, or this cast throws.
        ServiceImpl impl = (ServiceImpl) holder.target;
        int i = this.startId;

        if (impl.isLastRequest(i)) {
            this.logger.debugLog.log("Local AppMeasurementService processed last upload request. StartId", i);
            holder.getLogger().debugLog.log("Completed wakeful intent.");
            impl.completeWakefulIntent(this.intent);
        }
    }
}
