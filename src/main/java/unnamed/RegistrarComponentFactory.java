/*
 * One transformer class serving several component factories, selected by kind. For kinds 0 to 2
 * the target is a QualifiedType; for any other kind it is a FirebaseInAppMessagingRegistrar.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

public final class RegistrarComponentFactory implements Transformer2 {
    public final Object target;

    public final int kind;

    public RegistrarComponentFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object transform(DependencyContainer container) {
        Object object = this.target;
        // Kinds 0, 1 and 2 return from their own cases. Every other value falls through to the
        // in-app messaging factory, which needs target to be a FirebaseInAppMessagingRegistrar or
        // the cast throws.
        switch (this.kind) {
            case 0: {
                object = (QualifiedType) object;
                // Kind 0 builds a HeartbeatTracker from the context, the app's persistence key and
                // all heartbeat listeners. It also takes the user agent provider and the Executor
                // registered under the qualified type.
                return new HeartbeatTracker(container.get(Context.class), container.get(AppInstance.class).getPersistenceKey(),
                        container.getAll(HeartbeatListener.class), container.getProvider(UserAgentSource.class),
                        (Executor) container.getQualified((QualifiedType) object));
            }
            case 1: {
                return FirebasePerfRegistrar.b((QualifiedType) object, container);
            }
            case 2: {
                return RemoteConfigRegistrar.a((QualifiedType) object, container);
            }
        }
        return FirebaseInAppMessagingRegistrar.a((FirebaseInAppMessagingRegistrar) object, container);
    }
}
