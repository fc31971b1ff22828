package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine body that passes each emitted ContactInfo to the trigger's handler. It has no
 * suspension points, so it runs straight to completion.
 */
@CoroutineDebugInfo(c = "com.opera.hype.notifications.NotificationTrigger$watch$newUsers$1", f = "NotificationTrigger.kt", l = {}, m = "invokeSuspend")
public final class NewUsersWatchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final HypeChatDependencies trigger;

    public NewUsersWatchCollector(HypeChatDependencies hypeChatDependencies, Continuation3<? super NewUsersWatchCollector> continuation) {
        super(2, (Continuation3) continuation);
        this.trigger = hypeChatDependencies;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance per call keeps item from being shared between emissions.
        return ((NewUsersWatchCollector) (Object) create((ContactInfo) obj, (Continuation3) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @NotNull
    public final Continuation3<Unit> create(Object obj, @NotNull Continuation3<?> continuation3) {
        NewUsersWatchCollector newUsersWatchCollector = new NewUsersWatchCollector(this.trigger, (Continuation3) continuation3);
        newUsersWatchCollector.item = obj;
        return (Continuation3<Unit>) (Continuation3) newUsersWatchCollector;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any item is handled.
        ResultKt.throwOnFailure(obj);
        this.trigger.handler.handle((ContactInfo) this.item);
        return Unit.INSTANCE;
    }
}
