/*
 * Turns a list of AvatarInfo members and an int into the rows of a members list, then hands those
 * rows to the adapter's submitList. apply builds a fresh instance that holds the first two
 * arguments and uses the third as its continuation. It then runs invokeSuspend directly, and that
 * body never suspends and always returns Unit.
 */
package com.opera.hype.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.AvatarInfo;
import kotlin.collections.CollectionsKt;
import unnamed.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import unnamed.TriFunction;

@DebugMetadata(c = "com.opera.hype.chat.ChatSettingsFragment$createMembersAdapter$2",
    f = "ChatSettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class MembersAdapterSuspendLambda extends SuspendLambda implements TriFunction<Object, Object, Object, Object> {

    public List items;
    public int index;
    public final ChatMembersAdapter fragment;

    public MembersAdapterSuspendLambda(ChatMembersAdapter fragment,
                                          Continuation<? super MembersAdapterSuspendLambda> completion) {
        super(3, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        List list = (List) items;
        int index = this.index;

        // Trailing rows: a count built from the member total and index, then the add-member row; a
        // null items list fails here at list.size().
        Collection adapterItems = CollectionUtils.of(
                new ChatMembersListItem[] {new ChatMembersListItem.CountItem(list.size(), index),
                ChatMembersListItem.AddMemberItem.ADD_MEMBER});
        // Sized to the member count when the list is a Collection, otherwise to Kotlin's default
        // capacity.
        ArrayList memberItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(list));
        for (AvatarInfo user : (Iterable<AvatarInfo>) list) {
            memberItems.add(new ChatMembersListItem.UserItem(user));
        }
        // plus keeps the member rows first and appends the trailing rows; with two members and
        // index 5 the result is UserItem, UserItem, CountItem(2, 5), ADD_MEMBER.
        List userItems =
            CollectionsKt.plus(memberItems, adapterItems);

        fragment.submitList(userItems);
        
        return Unit.INSTANCE;
    }
    
    @Override public Object apply(Object o, Object o2, Object o3) {
        MembersAdapterSuspendLambda lambda = new MembersAdapterSuspendLambda(fragment, (Continuation) o3);
        lambda.items = (List) o;
        // The second argument must be a Number; it is narrowed with intValue before the count row
        // uses it.
        lambda.index = ((Number) o2).intValue();
        return lambda.invokeSuspend(Unit.INSTANCE);
    }
}
