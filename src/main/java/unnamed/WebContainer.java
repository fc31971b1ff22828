/*
 * Contract for a component hosting a BaseWebView plus top and bottom RecyclerViews for native
 * content, with navigation, loading, error page and teardown operations.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.sports.browser.webview.BaseWebView;
import com.opera.app.sports.browser.webview.ErrorPage;

public interface WebContainer {

    void release();

    void setErrorPage(@NonNull ErrorPage errorPage);

    void loadUrl(@NonNull String url);

    void reload();

    void goBack();

    BaseWebView getWebView();

    RecyclerView getTopNativeViewContainer();

    RecyclerView getBottomNativeViewContainer();

    boolean canGoBack();

    @NonNull
    View getView();

    String getUrl();

    void destroy();
}
