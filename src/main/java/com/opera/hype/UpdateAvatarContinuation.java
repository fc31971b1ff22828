/*
 * Resumable frame for the avatar-icon loader. result and stateFlags carry resume data, and
 * menuItem and fragment keep that function's locals across its suspension.
 */
package com.opera.hype;

import android.view.MenuItem;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.opera.hype.MainFragment$onViewCreated$5",
   f = "MainFragment.kt",
   l = {216},
   m = "invokeSuspend$updateAvatar"
)
public final class UpdateAvatarContinuation extends ContinuationImpl {
   public Object result;
   public int stateFlags;
   public MenuItem menuItem;
   public MainFragment fragment;

   // throw null raises a NullPointerException, so this constructor never yields an instance; only
   // the completion constructor does.
   public UpdateAvatarContinuation() {
      super(null);
      throw null;
   }

   public UpdateAvatarContinuation(Continuation $completion) {
      super($completion);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      this.result = $result;
      // Sets the top bit of stateFlags; the loader is called with this frame instead of real
      // arguments.
      this.stateFlags |= Integer.MIN_VALUE;
      // The three leading arguments are null; the frame itself is passed as the continuation.
      return MainFragment.AvatarLoader.loadAvatarIcon(null, null, null, this);
   }
}
