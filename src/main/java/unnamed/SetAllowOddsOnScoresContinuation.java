/*
 * Coroutine body that stores a captured boolean under FootballPrefKeys.ALLOW_ODDS_ON_SCORES in a
 * MutablePrefs receiver. invoke calls create, which copies the boolean into a fresh instance and
 * keeps the receiver in capacity, and then runs invokeSuspend on that instance. invokeSuspend
 * rethrows a failed result, writes the value and returns Unit without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
    c = "com.opera.android.apexfootball.data.FootballPrefs$setAllowOddsOnScores$2",
    f = "FootballPrefs.kt",
    l = {},
    m = "invokeSuspend")
public final class SetAllowOddsOnScoresContinuation extends SuspendLambda implements Function2 {
  public Object capacity;
  public final boolean value$inlined;

  public SetAllowOddsOnScoresContinuation(boolean z, Continuation4<? super SetAllowOddsOnScoresContinuation> continuation4) {
    super(2, continuation4);
    this.value$inlined = z;
  }

  @Override
  @NotNull
  public final Continuation4<Unit> create(Object obj, @NotNull Continuation4<?> continuation4) {
    // A new instance per call keeps each invocation's receiver separate from this instance's
    // capacity.
    SetAllowOddsOnScoresContinuation setAllowOddsOnScoresContinuation = new SetAllowOddsOnScoresContinuation(this.value$inlined, (Continuation4) continuation4);
    setAllowOddsOnScoresContinuation.capacity = obj;
    return (Continuation4<Unit>) (Continuation4) setAllowOddsOnScoresContinuation;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((SetAllowOddsOnScoresContinuation) create((MutablePrefs) obj, (Continuation4) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(@NotNull Object obj) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    ((MutablePrefs) this.capacity).set(FootballPrefKeys.ALLOW_ODDS_ON_SCORES, this.value$inlined);
    return Unit.INSTANCE;
  }
}
