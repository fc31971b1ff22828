/*
 * Coroutine body for the sign-in-again action. It sets the view model's dialogVisible value to
 * true and then sends the Empty action, completing with Unit without suspending. create binds a
 * fresh instance to the same view model for a new completion, and invoke creates that instance and
 * runs it at once.
 */
package com.opera.hype;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.opera.hype.MainFragmentViewModel$onSignInAgainButtonClick$1",
   f = "MainFragmentViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SignInAgainContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainFragmentViewModel $receiver;

   public SignInAgainContinuation(MainFragmentViewModel $receiver, Continuation<? super SignInAgainContinuation> completion) {
      super(2, (Continuation) completion);
      this.$receiver = $receiver;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      // The value argument is ignored; only the view model is carried over.
      Continuation var3 = (Continuation)(new SignInAgainContinuation(this.$receiver, (Continuation) completion));
      return (Continuation<Unit>) var3;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SignInAgainContinuation) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume is rethrown before any state changes.
      ResultKt.throwOnFailure(result);
      // The dialog flag is set before the action is sent, so both updates happen in that order on
      // every run.
      this.$receiver.dialogVisible.setValue(Boolean.TRUE);
      this.$receiver.sendAction(MainFragmentViewModel.Action.Empty.INSTANCE);
      return Unit.INSTANCE;
   }
}
