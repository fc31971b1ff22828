/*
 * Base type that gives each subclass instance its own empty Bundle.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundleHolder {
    public final Bundle bundle = new Bundle();
}
