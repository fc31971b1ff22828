/*
 * Coroutine body called with four values: invite users, contacts, a selected count and an include
 * flag. invoke copies them into a fresh instance and runs invokeSuspend at once. That body turns
 * users and contacts into ChatListItem rows, adds a header carrying the count plus an Empty
 * marker, and submits the combined list to the adapter. When the flag is false nothing is
 * submitted, so the adapter keeps what it already had.
 */
package com.opera.hype.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.ArrangementFunction;
import unnamed.CollectionMerge;
import kotlin.collections.CollectionsKt;
import unnamed.CollectionUtils;
import unnamed.ContactInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import unnamed.UserWithContact;

@DebugMetadata(c = "com.opera.hype.chat.ChatSettingsFragment$createInviteUsersAdapter$1", f = "ChatSettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class InviteUsersAdapterContinuation extends SuspendLambda implements ArrangementFunction {
    public List contacts;
    public List inviteUsers;
    public boolean includeInvites;
    public int selectedCount;
    public final InviteListAdapter fragment;

    public InviteUsersAdapterContinuation(InviteListAdapter fragment, Continuation<? super InviteUsersAdapterContinuation> cp) {
        super(5, (Continuation) cp);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object inviteUsers, Object contacts, Object selectedCount, Object includeInvites, Object cp) {
        // A new instance per call keeps each invocation's inputs in its own fields instead of
        // overwriting this one's.
        InviteUsersAdapterContinuation inviteUsersAdapterContinuation = new InviteUsersAdapterContinuation(this.fragment, (Continuation) cp);
        inviteUsersAdapterContinuation.inviteUsers = (List) inviteUsers;
        inviteUsersAdapterContinuation.contacts = (List) contacts;
        // Arguments arrive boxed; the count must be a Number and the flag a Boolean, or the casts
        // throw ClassCastException.
        inviteUsersAdapterContinuation.selectedCount = ((Number) selectedCount).intValue();
        inviteUsersAdapterContinuation.includeInvites = ((Boolean) includeInvites).booleanValue();
        return inviteUsersAdapterContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List users = this.inviteUsers;
        List contactList = this.contacts;
        int count = this.selectedCount;
        // Returning early skips submitItems entirely instead of submitting an empty list.
        if (!this.includeInvites) {
            return Unit.INSTANCE;
        }
        // The header and the Empty marker are submitted together even when there are no users or
        // contacts.
        Collection headerItems = (Collection) CollectionUtils.listOf(new ChatListItem[]{new ChatListItem.Header(count), ChatListItem.Empty.instance});
        Iterable userIterable = (Iterable) users;
        ArrayList userItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(userIterable));
        for (UserWithContact user : (Iterable<UserWithContact>) userIterable) {
            userItems.add(new ChatListItem.HypeUser(user));
        }
        ArrayList userAndHeaderItems = CollectionMerge.concat(userItems, headerItems);
        Iterable contactIterable = (Iterable) contactList;
        ArrayList contactItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contactIterable));
        for (ContactInfo contact : (Iterable<ContactInfo>) contactIterable) {
            contactItems.add(new ChatListItem.AccountContact(contact));
        }
        // For example, 2 users, 3 contacts and a count of 1 give 2 HypeUser items, Header(1),
        // Empty and 3 AccountContact items, 7 in all; CollectionMerge.concat decides their order.
        ArrayList allItems = CollectionMerge.concat(contactItems, userAndHeaderItems);
        this.fragment.submitItems(allItems);
        return Unit.INSTANCE;
    }
}
