/*
 * Concrete CustomTabsSessionBase that passes the connected service and its component name straight
 * to the base constructor.
 */
package unnamed;

import android.content.ComponentName;

public final class ConnectedCustomTabsSession extends CustomTabsSessionBase {

    public ConnectedCustomTabsSession(CustomTabsService service,
                                      ComponentName componentName) {
        super(service, componentName);
    }

}
