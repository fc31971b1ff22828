/*
 * Binder interface for a remote measurement service. Callers pass events, bundles and user
 * attributes, and 16 of the 20 methods also take a UserPropertyEvent as their context. Results
 * come back as a ServiceResult, an identifier string, encoded bytes, fallback events, user
 * attributes or bundle results.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface RemoteMeasurementService extends IInterface {
    ServiceResult getResult(UserPropertyEvent userPropertyEvent);

    /**
     * Variant of getFallbackEventsForApp keyed by three strings instead of two strings plus a
     * UserPropertyEvent.
     */
    List<FallbackEvent> getFallbackEvents(String first, String second, String third);

    String getIdentifier(UserPropertyEvent userPropertyEvent);

    byte[] encodeEvent(MeasurementEvent event, String name);

    void refreshApp(UserPropertyEvent userPropertyEvent);

    void registerApp(UserPropertyEvent userPropertyEvent);

    void syncApp(UserPropertyEvent userPropertyEvent);

    void resetAnalyticsData(UserPropertyEvent userPropertyEvent);

    void setUserAttribute(UserAttribute userAttribute, UserPropertyEvent userPropertyEvent);

    void updateApp(UserPropertyEvent userPropertyEvent);

    void sendBundle(Bundle bundle, UserPropertyEvent userPropertyEvent);

    List getBundleResults(Bundle bundle, UserPropertyEvent userPropertyEvent);

    void logEvent(MeasurementEvent event, UserPropertyEvent userPropertyEvent);

    List<FallbackEvent> getFallbackEventsForApp(String first, String second, UserPropertyEvent userPropertyEvent);

    void flushApp(UserPropertyEvent userPropertyEvent);

    List<UserAttribute> getUserAttributes(String first, String second, boolean flag, UserPropertyEvent userPropertyEvent);

    void validateApp(UserPropertyEvent userPropertyEvent);

    void sendFallbackEvent(FallbackEvent fallbackEvent, UserPropertyEvent userPropertyEvent);

    /**
     * Variant of getUserAttributes that takes a third string in place of the UserPropertyEvent and
     * moves the flag to the end.
     */
    List<UserAttribute> getUserAttributesForApp(String first, String second, String third, boolean flag);

    void sendEventInfo(String first, long value, String second, String third);
}
