/*
 * Forwards each web message posted from a WebView to a receiver, passing message.a() and the fixed
 * string "4".
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

public final class PostMessageForwarder implements kfa.a {
    public final WebMessageReceiver receiver;

    public PostMessageForwarder(WebMessageReceiver webMessageReceiver) {
        this.receiver = webMessageReceiver;
    }

    @Override
    public final void onPostMessage(WebView webView, zea message, Uri uri, boolean isMainFrame, xx4 replyProxy) {
        this.receiver.receive(message.a(), Integer.toString(4));
    }
}
