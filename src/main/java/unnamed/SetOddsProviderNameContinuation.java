/*
 * Suspend lambda that writes the odds provider name into a preferences editor. create makes a copy
 * carrying the name and binds the editor as its scope, and invoke builds that copy and runs it at
 * once. invokeSuspend rethrows a failed result, then sets the key and finishes without suspending.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.data.FootballPrefs$setOddsProviderName$2", f = "FootballPrefs.kt", l = {}, m = "invokeSuspend")
public final class SetOddsProviderNameContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public final String providerName;

    public SetOddsProviderNameContinuation(String providerName, Continuation3<? super SetOddsProviderNameContinuation> continuation) {
        super(2, (Continuation3) continuation);
        this.providerName = providerName;
    }

    @Override
    @NotNull
    public final Continuation3<Unit> create(Object value, @NotNull Continuation3<?> continuation) {
        SetOddsProviderNameContinuation setOddsProviderNameContinuation = new SetOddsProviderNameContinuation(this.providerName, (Continuation3) continuation);
        // The editor passed to create becomes scope, which invokeSuspend later reads.
        setOddsProviderNameContinuation.scope = value;
        return (Continuation3<Unit>) (Continuation3) setOddsProviderNameContinuation;
    }

    @Override
    public final Object invoke(Object editor, Object continuation) {
        // Each call runs on a fresh copy, so this instance's scope is never changed by invoke.
        return ((SetOddsProviderNameContinuation) (Object) create((PreferenceEditor) editor, (Continuation3) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PreferenceEditor editor = (PreferenceEditor) this.scope;
        AttributeHolder.Key key = FootballPrefKeys.oddsProviderName;
        String name = this.providerName;
        // A null name is stored as the empty string; for example, a null provider name writes ""
        // under the key.
        if (name == null) {
            name = "";
        }
        editor.set(key, name);
        return Unit.INSTANCE;
    }
}
