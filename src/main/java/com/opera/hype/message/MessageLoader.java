/*
 * Loading contract for chat messages by ID: fetchMessage is a suspending lookup driven through a
 * coroutine continuation, while observeMessage returns a MessageObservable for following the same
 * message.
 */
package com.opera.hype.message;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.MessageObservable;

public interface MessageLoader {
    Object fetchMessage(@NotNull ChatMessage.MessageId messageId, @NotNull ContinuationImpl continuation);

    @NotNull
    MessageObservable observeMessage(@NotNull ChatMessage.MessageId messageId);
}
