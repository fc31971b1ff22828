/*
 * Binder stub for the ads paid-event listener interface that turns each incoming ad value into an
 * AdRevenue and posts it to the main thread for the handler. Precision codes 1, 2 and 3 map to
 * ESTIMATED, PUBLISHER_PROVIDED and PRECISE, and any other code maps to UNKNOWN. The micro amount
 * is divided by one million.
 */
package unnamed;

import com.opera.app.sports.ads.AdRevenue;

public final class PaidEventListenerStub extends BinderInterfaceStub {
    public final PaidEventCallback listener;

    public PaidEventListenerStub(PaidEventCallback listener) {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        this.listener = listener;
    }

    @Override
    public final void onPaidEvent(AdValueParcel adValue) {
        PaidEventCallback listener = this.listener;
        // With no listener the event is dropped, which is also the case hasNoListener reports.
        if (listener != null) {
            int precision = adValue.precisionType;
            AdPaidEventHandler handler = (AdPaidEventHandler) listener;
            AdRevenue.PrecisionType precisionType = AdRevenue.PrecisionType.UNKNOWN;
            if (precision != 0) {
                if (precision != 1) {
                    if (precision != 2) {
                        if (precision == 3) {
                            precisionType = AdRevenue.PrecisionType.PRECISE;
                        }
                    } else {
                        precisionType = AdRevenue.PrecisionType.PUBLISHER_PROVIDED;
                    }
                } else {
                    precisionType = AdRevenue.PrecisionType.ESTIMATED;
                }
            }

            // Example: 2,500,000 micros gives 2.5; the result is a float, so large amounts lose
            // precision.
            float value = (float) adValue.valueMicros / 1000000.0F;
            String currencyCode = adValue.currencyCode;
            AdRevenue revenue = new AdRevenue(precisionType, currencyCode, value);
            MainThread.post(new TaskRunnable(19, handler, revenue));
        }

    }

    @Override
    public final boolean hasNoListener() {
        return this.listener == null;
    }
}
