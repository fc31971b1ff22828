package unnamed;

import android.net.Uri;

import java.util.List;

/** Whether a url's host is one of the given domains or a subdomain of one. */
public final class DomainMatcher {
    private DomainMatcher() {
    }

    public static boolean matches(String url, List<String> domains) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String domain : domains) {
            if (host.equalsIgnoreCase(domain) || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
