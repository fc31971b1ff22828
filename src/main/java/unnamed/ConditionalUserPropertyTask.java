/*
 * Runnable that sends a user property to the host's measurement service, or logs an error and
 * drops the property when no service is connected.
 */
package unnamed;

public final class ConditionalUserPropertyTask implements Runnable {
    public final AppMeasurementHost host;
    public final UserPropertyEvent property;
    public final FallbackEvent replacement;
    public final boolean useDefault;

    public ConditionalUserPropertyTask(AppMeasurementHost host, UserPropertyEvent property, boolean useDefault, FallbackEvent replacement, FallbackEvent otherEvent) {
        this.property = property;
        this.useDefault = useDefault;
        this.replacement = replacement;
        this.host = host;
    }

    @Override
    public final void run() {
        AppMeasurementHost host = this.host;
        MeasurementService2 service = host.service;
        if (service == null) {
            host.getLog().error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        UserPropertyEvent property = this.property;
        NullChecks.checkNotNull(property);
        FallbackEvent event;
        // When useDefault is true no fallback event is sent; when false the stored replacement
        // goes with the property.
        if (this.useDefault) {
            event = null;
        } else {
            event = this.replacement;
        }
        // afterDispatch runs only after a dispatch, never on the discarded path.
        host.dispatch(service, event, property);
        host.afterDispatch();
    }
}
