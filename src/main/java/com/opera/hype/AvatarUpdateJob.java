/*
 * Coroutine body that calls MainFragment.AvatarLoader.relaunchAvatarJob with the captured menu
 * item, fragment, avatar file and avatar result, then completes with Unit. It has no suspension
 * point, so it runs start to finish in one invokeSuspend call. create builds a fresh instance
 * carrying the same four captured values for a new completion, and invoke creates that instance
 * and runs it at once.
 */
package com.opera.hype;

import android.view.MenuItem;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import unnamed.CalendarListener;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import unnamed.SerializableHolder;

@DebugMetadata(
   c = "com.opera.hype.MainFragment$onViewCreated$5$createAvatarObserver$startUpdateAvatarJobOnMainThread$1",
   f = "MainFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class AvatarUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CalendarListener<SerializableHolder> $avatarResult;
   public final MainFragment this$0;
   public final File $avatarFile;
   public final MenuItem $menuItem;

   public AvatarUpdateJob(CalendarListener<SerializableHolder> $avatarResult, MainFragment $receiver, File $avatarFile, MenuItem $menuItem, Continuation<? super AvatarUpdateJob> completion) {
      super(2, (Continuation) completion);
      this.this$0 = $receiver;
      this.$avatarResult = $avatarResult;
      this.$avatarFile = $avatarFile;
      this.$menuItem = $menuItem;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      // The incoming value is ignored; only the captured references are copied, so every run
      // relaunches with the same menu item, fragment, file and result.
      AvatarUpdateJob var3 = new AvatarUpdateJob(this.$avatarResult, this.this$0, this.$avatarFile, this.$menuItem, (Continuation) completion);
      return (Continuation<Unit>) (Continuation) var3;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((AvatarUpdateJob) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      CoroutineSingletons var3 = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown here, so the relaunch never runs on a failed resume.
      ResultKt.throwOnFailure($result);
      // The argument order is menu item, fragment, file, result, which differs from the order of
      // the fields.
      MainFragment.AvatarLoader.relaunchAvatarJob(this.$menuItem, this.this$0, this.$avatarFile, this.$avatarResult);
      return Unit.INSTANCE;
   }
}
