/*
 * Reacts to each PostState emitted by a flow as a two-argument suspend lambda taking the value and
 * a continuation. invoke makes a fresh copy through create, which stores the value in L$0, and
 * runs invokeSuspend at once without suspending. When the state is no longer loading and the view
 * model's autoScrollEnabled is set, it asks the view model to scroll to the bottom; otherwise
 * nothing happens.
 */
package com.opera.hype.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

@DebugMetadata(c="com.opera.hype.chat.ChatMessagesViewModel$makeMessagePagingDataFlow$postStateFlow$2", f="ChatMessagesViewModel.kt", l={}, m="invokeSuspend")
public final class PostStateFlowCollector
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  // Holds the PostState for this run; only copies made by create have it set.
  public Object L$0;
  public final ChatMessagesViewModel this$0;
  
  public PostStateFlowCollector(ChatMessagesViewModel paramChatMessagesViewModel, Continuation<? super PostStateFlowCollector> paramContinuation)
  {
    super(2, (Continuation)paramContinuation);
    this$0 = paramChatMessagesViewModel;
  }
  
  @Override
  @NotNull
  public final Continuation<Unit> create(Object paramObject, @NotNull Continuation<?> paramContinuation)
  {
    PostStateFlowCollector collector = new PostStateFlowCollector(this$0, (Continuation)paramContinuation);
    collector.L$0 = paramObject;
    return (Continuation<Unit>)(Continuation)collector;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    return ((PostStateFlowCollector)(Object)create((PostStateHolder.PostState)paramObject1, (Continuation)paramObject2)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(paramObject);
    // A loading state never scrolls, even with auto-scroll on.
    if (!((PostStateHolder.PostState)L$0).isLoading) {
      ChatMessagesViewModel viewModel = this$0;
      if (viewModel.autoScrollEnabled) {
        viewModel.scrollToBottom();
      }
    }
    return Unit.INSTANCE;
  }
}
