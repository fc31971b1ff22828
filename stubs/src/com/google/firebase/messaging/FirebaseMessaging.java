// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (firebase-messaging is not
// served for this build). Topic subscriptions are kept on the device: subscribing adds the topic to the set of
// subscribed topics and unsubscribing removes it; both tasks complete at once. A topic name must be non-empty and
// use the characters FCM accepts ([a-zA-Z0-9-_.~%]); other names fail the task. getToken answers the instance's token
// for the app's sender (FirebaseInstanceId's, scope "FCM", the token the app's messaging service is told of).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        try {
            String sender = FirebaseApp.getInstance().getOptions().getGcmSenderId();
            return Tasks.forResult(FirebaseInstanceId.getInstance().getToken(sender, "FCM"));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> subscribeToTopic(String topic) {
        String name = normalize(topic);
        if (name == null) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.add(name);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        String name = normalize(topic);
        if (name == null) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.remove(name);
        return Tasks.forResult(null);
    }

    /** FCM accepts topics with or without the "/topics/" prefix. */
    private static String normalize(String topic) {
        if (topic == null) return null;
        String name = topic.startsWith("/topics/") ? topic.substring("/topics/".length()) : topic;
        return TOPIC_NAME.matcher(name).matches() ? name : null;
    }
}
