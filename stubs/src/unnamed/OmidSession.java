// Stand-in for the Open Measurement (OMID) SDK as the IMA SDK uses it; not available.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A measurement session of the ad page: the sessions registered by id, and the default one. */
public class OmidSession {
    public final Map<String, ObstructionTarget> registeredSessions = new HashMap<>();
    public ObstructionTarget defaultSession = new SessionHandle();
}
