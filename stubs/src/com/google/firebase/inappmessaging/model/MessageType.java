// Stand-in for Firebase In-App Messaging's message types (firebase-inappmessaging, not served).
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD
}
