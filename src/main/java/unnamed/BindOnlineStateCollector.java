/*
 * A Kotlin suspend lambda that takes a Boolean and mirrors it onto a BuddyViewHolder: it stores it
 * in selected, sets the container's activated state and shows or hides the progress view. create()
 * builds a fresh instance for the same holder carrying the value, invoke() chains create() and
 * invokeSuspend(), and invokeSuspend() does all the work and returns Unit on both paths.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.hype.user.BuddiesFragment$ViewHolder$bind$3", f = "BuddiesFragment.kt", l = {}, m = "invokeSuspend")
public final class BindOnlineStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create() before invokeSuspend() reads it.
    public boolean online;
    public final BuddiesFragment.BuddyViewHolder holder;

    public BindOnlineStateCollector(BuddiesFragment.BuddyViewHolder viewHolder, Continuation<? super BindOnlineStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.holder = viewHolder;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> continuation) {
        BindOnlineStateCollector collector = new BindOnlineStateCollector(this.holder, (Continuation) continuation);
        // The unboxing throws NullPointerException for null and ClassCastException for a
        // non-Boolean value.
        collector.online = ((Boolean)value).booleanValue();
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((BindOnlineStateCollector)(Object)this.create(((Boolean)value), (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed result carries one, before any view is touched.
        ResultKt.throwOnFailure(result);
        boolean online = this.online;
        BuddiesFragment.BuddyViewHolder viewHolder = this.holder;
        viewHolder.selected = online;
        BuddyItemBinding binding = viewHolder.views;
        // The container stays activated while the holder is dragging, even when the value is
        // false; for example, false with dragging true still gives activated true.
        binding.container.setActivated(online || viewHolder.dragging);
        if(online) {
            // Visibility values 0 and 8 are View.VISIBLE and View.GONE.
            binding.progress.setVisibility(0);
            binding.progress.e();
            return Unit.INSTANCE;
        }
        binding.progress.setVisibility(8);
        binding.progress.c();
        return Unit.INSTANCE;
    }
}
