// Stand-in for the ad SDK's (AdX) macro expansion of tracker URLs; not available, so URLs are sent as given.
package unnamed;

import com.opera.ad.entity.Macros;

public final class MacroReplacer {
    private MacroReplacer() {
    }

    public static String apply(String url, Macros macros) {
        return url;
    }
}
