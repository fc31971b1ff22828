/*
 * Mutable holder for one WebView provider boundary reference, null until assigned.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewProviderHolder {
    public WebViewProviderBoundaryInterface webViewProvider;
}
