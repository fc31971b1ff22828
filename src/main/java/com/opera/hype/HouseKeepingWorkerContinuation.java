package com.opera.hype;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Resumable frame for runHouseKeeping. The fields hold its locals across the suspension, so the
 * frame can continue from where it paused.
 */
@DebugMetadata(
   c = "com.opera.hype.HouseKeeping$Worker",
   f = "HouseKeeping.kt",
   l = {145},
   m = "runHouseKeeping"
)
public final class HouseKeepingWorkerContinuation extends ContinuationImpl {
   public Object result;
   public int stateFlags;
   public final HouseKeeping.Worker worker;
   public HouseKeeping.Worker.LifecycleContextObserver stage;
   public HouseKeeping.Worker observer;
   public CoroutineContext context;
   public long lastRun;

   public HouseKeepingWorkerContinuation(HouseKeeping.Worker $receiver, Continuation<? super HouseKeepingWorkerContinuation> completion) {
      super((Continuation) completion);
      this.worker = $receiver;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      this.result = $result;
      // Setting the top bit tells runHouseKeeping this is a resume of this frame, not a fresh call.
      this.stateFlags |= Integer.MIN_VALUE;
      return this.worker.runHouseKeeping(this);
   }
}
