/*
 * Keeps a swappable observer and restorable object in volatile fields plus a listener list; the
 * constructor fills them with defaults, then registers an EventDispatcher of kind 6, holding this
 * store, through the subscriber's whenAvailable.
 */
package unnamed;

import java.util.ArrayList;

public final class ConfigStore {
    public volatile ConfigObserver observer;
    public final ArrayList listeners;
    public volatile StateRestorable restorable;
    public final Provider3<ConfigConnector> subscriber;

    public ConfigStore(Provider3<ConfigConnector> subscriber) {
        DefaultConfigObserver defaultObserver = new DefaultConfigObserver();
        ShareIntentLauncher shareIntentLauncher = new ShareIntentLauncher();
        this.subscriber = subscriber;
        this.observer = defaultObserver;
        this.listeners = new ArrayList();
        this.restorable = shareIntentLauncher;
        subscriber.whenAvailable(new EventDispatcher(this, 6));
    }
}
