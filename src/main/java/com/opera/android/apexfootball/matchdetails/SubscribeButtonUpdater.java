/*
 * Coroutine block that copies a subscribe-star state onto an image button. Each emitted state goes
 * through invoke, which builds a new instance holding that state via create and then runs
 * invokeSuspend on it. invokeSuspend never suspends: it reads the stored state, sets the button's
 * visibility, selected and enabled flags in one pass, and returns Unit.
 */
package com.opera.android.apexfootball.matchdetails;

import android.view.View;

import com.opera.android.theme.customviews.StylingImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

@DebugMetadata(c = "com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment$setupSubscribeButton$2", f = "NativeMatchDetailsFragment.kt", l = {}, m = "invokeSuspend")
public final class SubscribeButtonUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the value passed to create. invokeSuspend casts it to SubscribeStarState, so only such
   // states may be stored here.
   public Object state;

   public final StylingImageView view;

   public SubscribeButtonUpdater(StylingImageView view, Continuation<? super SubscribeButtonUpdater> continuation) {
      super(2, continuation);
      this.view = view;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> continuation) {
      SubscribeButtonUpdater updater = new SubscribeButtonUpdater(this.view, (Continuation)continuation);
      updater.state = value;
      return (Continuation)updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Each call works on its own fresh instance, so states from successive invocations never
      // share this state field.
      return ((SubscribeButtonUpdater)this.create((NativeMatchViewModel.SubscribeStarState)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      NativeMatchViewModel.SubscribeStarState starState = (NativeMatchViewModel.SubscribeStarState)this.state;
      int visibility;
      // VISIBLE (0) when shown and GONE (8) otherwise, so a hidden star also takes no layout
      // space.
      if (starState.isVisible) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      View button = this.view;
      button.setVisibility(visibility);
      button.setSelected(starState.isChecked);
      button.setEnabled(starState.isEnabled);
      return Unit.INSTANCE;
   }
}
