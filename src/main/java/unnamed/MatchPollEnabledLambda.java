/*
 * Suspend lambda that receives a Boolean and enables or disables the three answer options in a
 * match poll view holder's binding to match it. It never suspends: invoke builds a fresh instance
 * through create and runs its body at once, returning Unit.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.matchpoll.MatchPollSubFragmentViewHolder$create$2", f = "MatchPollSubFragmentViewHolder.kt", l = {}, m = "invokeSuspend")
public final class MatchPollEnabledLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final com.opera.android.apexfootball.matchpoll.MatchPollViewHolder fragment;
    public boolean enabled;

    public MatchPollEnabledLambda(com.opera.android.apexfootball.matchpoll.MatchPollViewHolder fragment, Continuation3<? super MatchPollEnabledLambda> cp) {

        super(2, (Continuation3) cp);
        this.fragment = fragment;
    }

    @Override
    @NotNull
    public final Continuation3<Unit> create(Object obj, @NotNull Continuation3<?> cp) {
        MatchPollEnabledLambda matchPollEnabledLambda = new MatchPollEnabledLambda(this.fragment, (Continuation3) cp);
        // Unboxing throws if the argument is null or not a Boolean.
        matchPollEnabledLambda.enabled = ((Boolean) obj).booleanValue();
        return (Continuation3<Unit>) (Continuation3) matchPollEnabledLambda;
    }

    @Override
    public final Object invoke(Object enabledArg, Object continuation) {
        // A new instance per call keeps each call's enabled value separate from other calls.
        return ((MatchPollEnabledLambda) (Object) create(Boolean.valueOf(((Boolean) enabledArg).booleanValue()), (Continuation3) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any view is touched.
        ResultKt.throwOnFailure(obj);
        boolean z = this.enabled;
        KProperty<Object>[] propertyRefs = com.opera.android.apexfootball.matchpoll.MatchPollViewHolder.propertyRefs;
        MatchPollBinding binding = this.fragment.getBinding();
        // All three options get the same value, so the poll is enabled or disabled as a whole.
        binding.content.firstOption.setEnabled(z);
        MatchPollContentBinding content = binding.content;
        content.secondOption.setEnabled(z);
        content.thirdOption.setEnabled(z);
        return Unit.INSTANCE;
    }
}
