/*
 * Wraps a two-argument suspend function that takes a ContactInfo item and passes it to the handler
 * of the HypeChatDependencies it was built with. Each invocation goes through create, which makes
 * a fresh instance holding the item, and then runs invokeSuspend on that instance once. The body
 * has no suspension point, so it finishes in a single call and returns Unit.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.opera.hype.notifications.NotificationTrigger$watch$newUsers$1", f = "NotificationTrigger.kt", l = {}, m = "invokeSuspend")
public final class NewUsersWatchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final HypeChatDependencies trigger;

    public NewUsersWatchCollector(HypeChatDependencies hypeChatDependencies, kotlin.coroutines.Continuation<? super NewUsersWatchCollector> continuation) {
        // Arity 2 matches Function2: the item plus the continuation.
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.trigger = hypeChatDependencies;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to ContactInfo, so any other type fails here with
        // ClassCastException before the handler runs.
        return ((NewUsersWatchCollector) (Object) create((ContactInfo) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @NotNull
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, @NotNull kotlin.coroutines.Continuation<?> continuation) {
        NewUsersWatchCollector newUsersWatchCollector = new NewUsersWatchCollector(this.trigger, (kotlin.coroutines.Continuation) continuation);
        // The item is stored on the new instance, not on this one, so each invocation works on its
        // own item.
        newUsersWatchCollector.item = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) newUsersWatchCollector;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed result carries a failure, so the handler is skipped for a
        // failed resumption.
        ResultKt.throwOnFailure(obj);
        this.trigger.getHandler().handle((ContactInfo) this.item);
        return Unit.INSTANCE;
    }
}
