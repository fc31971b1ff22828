// Stand-in for Firebase In-App Messaging's impression listener (firebase-inappmessaging, not served).
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingImpressionListener {
    void impressionDetected(InAppMessage inAppMessage);
}
