/*
 * Declares a measurement backend: it logs events, reads user properties by prefix, sets and lists
 * conditional events, sets and clears conditional properties, and reports the current time, the
 * app id, the instance id and the origin.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {
    void logEvent(String origin, String name, Bundle params);

    Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal);

    void setConditionalEvent(String origin, String name, Bundle params);

    List<Bundle> getConditionalEvents(String origin, String prefix);

    int getMaxUserProperties(String origin);

    void setConditionalProperty(Bundle property);

    void clearConditionalProperty(String name);

    void setUserId(String caller);

    long getCurrentTime();

    String getAppId();

    String getGmpAppId();

    String getAppInstanceId();

    String getOrigin();
}
