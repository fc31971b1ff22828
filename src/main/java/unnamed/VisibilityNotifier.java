/*
 * Forwards each visibility change to the host's handler as message code 1 carrying the boxed flag,
 * so it is handled on that handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class VisibilityNotifier implements ActivityTracker2.VisibilityListener {

    public final HandlerHost host;

    public VisibilityNotifier(HandlerHost host) {
        this.host = host;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        Handler handler = host.handler;
        Message m = handler.obtainMessage(1, visible);
        handler.sendMessage(m);
    }
}
