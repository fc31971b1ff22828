/*
 * Runnable that passes a user property to the measurement service held by AppMeasurementHost, and
 * drops it with a warning when no service is set.
 */
package unnamed;

public final class UserPropertyTask implements Runnable {
    public final UserPropertyEvent event;
    public final boolean clearExtra;
    public final UserPropertyParcel extra;
    public final AppMeasurementHost owner;

    public UserPropertyTask(AppMeasurementHost owner, UserPropertyEvent event, boolean clearExtra, UserPropertyParcel extra) {
        this.event = event;
        this.clearExtra = clearExtra;
        this.extra = extra;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppMeasurementHost owner = this.owner;
        MeasurementService2 service = owner.service;
        // With no service nothing is sent, and the task returns before the event is checked.
        if (service == null) {
            owner.logger().warning.log("Discarding data. Failed to set user property");
            return;
        }
        Guards.requireNonNull(this.event);
        // When clearExtra is true, null is sent in place of the extra parcel.
        owner.sendUserProperty(service, this.clearExtra ? null : this.extra, this.event);
        // Reached only when a service was present and the property was passed to it.
        owner.onServiceUsed();
    }
}
