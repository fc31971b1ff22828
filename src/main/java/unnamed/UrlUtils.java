package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/** URL helpers for the in-app browser. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * True for a URL with a scheme that a WebView does not load itself (intent:, market:, tel:,
     * mailto: and the like), which is handed to other apps instead. Web, about, file, data,
     * javascript and blob URLs and relative URLs are not external.
     */
    public static boolean isExternal(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        switch (scheme.toLowerCase(Locale.US)) {
            case "http":
            case "https":
            case "about":
            case "file":
            case "data":
            case "javascript":
            case "blob":
                return false;
            default:
                return true;
        }
    }
}
