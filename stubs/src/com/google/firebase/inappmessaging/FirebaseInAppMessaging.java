// Plain stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served): keeps the listeners and the
// switches; with no campaign server no message is ever shown, so no listener is called.
package com.google.firebase.inappmessaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Listener sets and switches belong to one lazily made process-wide instance; the data-collection
 * switch starts on and lives only in memory, unlike the library, which persists it across app
 * restarts.
 */
public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;

    private final Set<FirebaseInAppMessagingClickListener> clickListeners = new LinkedHashSet<>();
    private final Set<FirebaseInAppMessagingImpressionListener> impressionListeners = new LinkedHashSet<>();
    private final Set<FirebaseInAppMessagingDismissListener> dismissListeners = new LinkedHashSet<>();
    private boolean messagesSuppressed;
    private boolean automaticDataCollectionEnabled = true;

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) instance = new FirebaseInAppMessaging();
        return instance;
    }

    public synchronized void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public synchronized void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }

    public synchronized void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.add(listener);
    }

    public synchronized void removeImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.remove(listener);
    }

    public synchronized void addDismissListener(FirebaseInAppMessagingDismissListener listener) {
        dismissListeners.add(listener);
    }

    public synchronized void removeDismissListener(FirebaseInAppMessagingDismissListener listener) {
        dismissListeners.remove(listener);
    }

    public synchronized void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = Boolean.TRUE.equals(suppressed);
    }

    public synchronized boolean areMessagesSuppressed() {
        return messagesSuppressed;
    }

    public synchronized void setAutomaticDataCollectionEnabled(boolean enabled) {
        automaticDataCollectionEnabled = enabled;
    }

    public synchronized boolean isAutomaticDataCollectionEnabled() {
        return automaticDataCollectionEnabled;
    }
}
