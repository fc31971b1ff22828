/*
 * Coroutine body called with a ChatDao.ChatWithParticipants. It hands that chat to the captured
 * observer's onChatChanged and completes with Unit without suspending. create stores the incoming
 * chat in value on the new instance. invoke then runs that instance, and invokeSuspend reads the
 * chat back from the field.
 */
package com.opera.hype.chat;

import com.opera.hype.message.MessageViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

@DebugMetadata(
   c = "com.opera.hype.chat.ChatMessagesFragment$onViewCreated$2$onChatInfoInvalidated$2",
   f = "ChatMessagesFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ChatInfoInvalidatedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MessageViews.Observer.ChatStateListener $observer;
   // Set only by create; null on an instance built directly through the constructor.
   public Object value;

   public ChatInfoInvalidatedContinuation(MessageViews.Observer.ChatStateListener $observer, Continuation<? super ChatInfoInvalidatedContinuation> completion) {
      super(2, (Continuation) completion);
      this.$observer = $observer;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      ChatInfoInvalidatedContinuation var3 = new ChatInfoInvalidatedContinuation(this.$observer, (Continuation) completion);
      // invokeSuspend receives Unit rather than the chat, so this field is the only path by which
      // the chat reaches it.
      var3.value = value;
      return (Continuation<Unit>) (Continuation) var3;
   }

   @Override
   public final Object invoke(Object chat, Object completion) {
      // A chat argument of any other type fails here with ClassCastException.
      return ((ChatInfoInvalidatedContinuation) (Object) this.create((ChatDao.ChatWithParticipants) chat, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      CoroutineSingletons var2 = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // A null value would be passed through to onChatChanged as null.
      ChatDao.ChatWithParticipants chat = (ChatDao.ChatWithParticipants)this.value;
      this.$observer.onChatChanged(chat);
      return Unit.INSTANCE;
   }
}
