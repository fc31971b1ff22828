/*
 * Coroutine body that turns each ChatInfo it receives into the join section of the chat details UI
 * state and publishes it on the view model's uiState flow. invoke builds a fresh instance through
 * create, which stores the chat, then runs invokeSuspend directly. Nothing suspends, so the new
 * state is set before invoke returns.
 */
package com.opera.hype.chat;

import com.opera.app.sports.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

@DebugMetadata(c = "com.opera.hype.chat.SettingsChatDetailsViewModel$observeChat$1", f = "SettingsChatDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class ObserveChatJoinStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object chat;
    public final SettingsChatDetailsViewModel viewModel;

    public ObserveChatJoinStateContinuation(SettingsChatDetailsViewModel settingsChatDetailsViewModel, Continuation<? super ObserveChatJoinStateContinuation> cp) {
        super(2, (Continuation) cp);
        this.viewModel = settingsChatDetailsViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> cp) {
        ObserveChatJoinStateContinuation continuation = new ObserveChatJoinStateContinuation(this.viewModel, (Continuation) cp);
        continuation.chat = obj;
        // The copy holds the incoming chat, so each emission is handled by its own instance.
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveChatJoinStateContinuation) (Object) create((ChatInfo) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ChatInfo chatInfo = (ChatInfo) this.chat;
        // A chat type that is not joinable gets no join text, icon or button; only the joinable
        // path looks at status.
        boolean joined = chatInfo.type.joinable;
        int active;
        if (chatInfo.status == ChatInfo.ChatStatus.ACTIVE) {
            active = 1;
        } else {
            active = 0;
        }
        int iconRes = 0;
        MutableStateFlow itemSetLiveData = this.viewModel.uiState;
        int textRes;
        if (!joined) {
            textRes = 0;
        } else if (active != 0) {
            textRes = R.string.hype_you_have_joined_this_chat;
        } else {
            textRes = R.string.hype_you_have_not_joined_this_chat;
        }
        if (joined && active != 0) {
            iconRes = R.drawable.hype_ic_check;
        }
        // Joinable and ACTIVE gives the joined text with the check icon and no button. Joinable
        // but not ACTIVE gives the join-club button and the not-joined text with no icon. Not
        // joinable gives zero for all three.
        SettingsChatDetailsViewModel.UiState uiState = new SettingsChatDetailsViewModel.UiState(joined && active == 0 ? R.string.hype_settings_join_club : 0, null, textRes, iconRes, 6);
        itemSetLiveData.setValue(uiState);
        return Unit.INSTANCE;
    }
}
