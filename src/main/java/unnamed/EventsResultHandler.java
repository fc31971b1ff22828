/*
 * Passes the events string from a result of type 2 to eventQueue and ignores every other type.
 * eventQueue must be set before a type-2 result arrives.
 */
package unnamed;

import android.os.Bundle;

public final class EventsResultHandler implements ResultDispatcher.Listener {
    public EventChannel<String> eventQueue;

    @Override
    public final void onEvent(int type, Bundle data) {
        switch (type) {
            case 2: {
                String jsonEvents = data.getString("events");
                eventQueue.post(jsonEvents);
                break;
            }
            default:
                break;
        }
    }
}
