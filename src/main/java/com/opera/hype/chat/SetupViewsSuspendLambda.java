/*
 * Sets the chat title text from each ChatWithParticipants value it receives, serving as a
 * two-argument suspend callback. invoke passes the value to create, which copies fragment and
 * binding into a new instance holding that value. invoke then runs invokeSuspend on the copy,
 * which never suspends. The body does nothing when fragment.W is false or the value is null;
 * otherwise it writes the title derived from the chat, its user and its mucUsers.
 */
package com.opera.hype.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import unnamed.ListLayoutBinding;
import kotlin.ResultKt;

@DebugMetadata(c = "com.opera.hype.chat.ChatSettingsFragment$setupViews$1",
    f = "ChatSettingsFragment.kt",
    l = {}, m = "invokeSuspend")
public final class SetupViewsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    public final ChatSettingsFragment fragment;
    public final ListLayoutBinding binding;

    public SetupViewsSuspendLambda(ChatSettingsFragment fragment, ListLayoutBinding binding,
                                          Continuation<? super SetupViewsSuspendLambda> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.binding = binding;
    }

    @NotNull @Override
    public final Continuation<Unit> create(Object value, 
                                                        @NotNull Continuation<?> completion) {
        // A new instance for each value keeps each call's data apart; invoke works only on this
        // copy, never on the receiver's own result field.
        SetupViewsSuspendLambda lambda = new SetupViewsSuspendLambda(this.fragment, this.binding, (Continuation) completion);
        lambda.result = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override public Object invoke(Object chat, Object o2) {
        // A value that is neither null nor a ChatWithParticipants throws ClassCastException here,
        // before any view is touched.
        return ((SetupViewsSuspendLambda) (Object) create((ChatDao.ChatWithParticipants) chat,
            (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Object chat = this.result;
        // Checked before the null test, so with W false even a valid chat changes no text.
        if (!fragment.W) {
            return Unit.INSTANCE;
        }
        
        ChatDao.ChatWithParticipants c = (ChatDao.ChatWithParticipants) chat;
        if (c == null) {
            return Unit.INSTANCE;
        } else {
            binding.header.recyclerView.setText(
                ChatTitlesKt.getChatTitle(c.chat, c.user, c.mucUsers));
            return Unit.INSTANCE;
        }
    }
    
}
