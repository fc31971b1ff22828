/*
 * Reads the ad config stored in a Bundle under a fixed key, typed as AdLocation.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

public final class AdConfigBundles {
    public static Serializable getAdConfig(Bundle bundle) {
        return bundle.getSerializable("pi_ad_config_name", AdLocation.class);
    }
}
