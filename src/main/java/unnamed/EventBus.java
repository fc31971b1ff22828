/*
 * Registers subscribers by reflection and delivers posted events on the main thread. register
 * scans the subscriber's class and superclasses, stopping before Object, for one-parameter OnEvent
 * methods. Each match goes into one static list guarded by its own lock. post calls every method
 * whose parameter type accepts the event, in registration order.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide event bus. Subscribers are objects with {@link OnEvent} methods; post() hands an event to each such
 * method whose parameter type accepts it, on the main thread (at once when posted there, else queued to it).
 */
public final class EventBus {
    private static final class Subscription {
        final Object subscriber;
        final Method method;

        Subscription(Object subscriber, Method method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }

    private static final List<Subscription> subscriptions = new ArrayList<>();

    private EventBus() {
    }

    public static void register(@NonNull Object subscriber) {
        synchronized (subscriptions) {
            // A subscriber already in the list is ignored, so a second register call adds no
            // duplicate methods.
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) return;
            }
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(OnEvent.class) && method.getParameterTypes().length == 1) {
                        method.setAccessible(true);
                        subscriptions.add(new Subscription(subscriber, method));
                    }
                }
            }
        }
    }

    public static void unregister(@NonNull Object subscriber) {
        synchronized (subscriptions) {
            // Walking backwards keeps the remaining indexes valid while entries are removed.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) subscriptions.remove(i);
            }
        }
    }

    public static void post(@NonNull Object event) {
        // A post from another thread re-posts itself to the main thread, so handlers only ever run
        // there.
        if (!MainThread.isMainThread()) {
            MainThread.post(() -> post(event));
            return;
        }
        // Matches are copied under the lock and invoked after it is released, so a handler may
        // register or unregister without changing the list being walked.
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.method.getParameterTypes()[0].isInstance(event)) targets.add(s);
            }
        }
        for (Subscription s : targets) {
            try {
                s.method.invoke(s.subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // A handler's exception is rethrown unwrapped when unchecked, else wrapped; either
                // way the remaining targets of this post are not called.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            }
        }
    }
}
