/*
 * Drives one ImageButton from two values, an InputDrawerState and a boolean, as a three-argument
 * suspend lambda whose third argument is the continuation. Each invoke copies the captured button,
 * icon resources, action and view model into a new instance, stores the two values in L$0 and B$0,
 * and runs invokeSuspend at once. invokeSuspend picks the enabled flag, icon and click listener
 * from the state's ordinal and the boolean, never suspends, and always returns Unit.
 */
package com.opera.hype.chat;

import android.view.View;
import android.widget.ImageButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

import unnamed.ActionClickListener3;
import unnamed.ClickDispatcher5;
import unnamed.ClickHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

@DebugMetadata(c="com.opera.hype.chat.ChatInputBar$setUpActionButton$1", f="ChatInputBar.kt", l={}, m="invokeSuspend")
public final class ActionButtonStateCollector
  extends SuspendLambda
  implements Function3<Object, Object, Object, Object>
{
  public final int $primaryIconRes;
  public final int $secondaryIconRes;
  public final ImageButton $this_setUpActionButton;
  public final ChatInputViewModel $this_with$inline;
  public final int $thirdIconRes;
  public final Function1<View, Unit> action;
  // B$0 and L$0 hold the arguments of the current call; invoke sets both before invokeSuspend
  // reads them, so they are only meaningful on the copy that invoke creates.
  public boolean B$0;
  public ChatInputViewModel.InputDrawerState L$0;
  
  public ActionButtonStateCollector(ImageButton paramImageButton, int paramInt1, Function1<? super View, Unit> paramFunction1, int paramInt2, ChatInputViewModel paramChatInputViewModel, int paramInt3, Continuation<? super ActionButtonStateCollector> paramContinuation)
  {
    // Arity 3 matches the three parameters of invoke.
    super(3, (Continuation)paramContinuation);
    $this_setUpActionButton = paramImageButton;
    $primaryIconRes = paramInt1;
    action = (Function1<View, Unit>)paramFunction1;
    $secondaryIconRes = paramInt2;
    $this_with$inline = paramChatInputViewModel;
    $thirdIconRes = paramInt3;
  }
  
  @Override
  public final Object invokeSuspend(@NotNull Object paramObject)
  {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(paramObject);
    ChatInputViewModel.InputDrawerState state = L$0;
    boolean bool = B$0;
    int i = state.ordinal();
    if (i != 0)
    {
      if (i != 1)
      {
        // Ordinals above 2 leave the button exactly as it was.
        if (i != 2) {
          return Unit.INSTANCE;
        }
        ImageButton button = $this_setUpActionButton;
        button.setEnabled(true);
        button.setImageResource($thirdIconRes);
        button.setOnClickListener(new ActionClickListener3(this.$this_with$inline, 13));
      }
      else
      {
        this.$this_setUpActionButton.setEnabled(true);
        // In ordinal 1 the boolean chooses between the view-model listener with the secondary icon
        // (false) and the captured action with the primary icon (true); the button stays enabled
        // either way.
        if (!bool)
        {
          this.$this_setUpActionButton.setImageResource($secondaryIconRes);
          this.$this_setUpActionButton.setOnClickListener(new ClickDispatcher5(this.$this_with$inline, 14));
        }
        else
        {
          this.$this_setUpActionButton.setImageResource($primaryIconRes);
          this.$this_setUpActionButton.setOnClickListener(new ClickHandler(this.action, 23));
        }
      }
    }
    else
    {
      // In ordinal 0 the boolean only decides enabled; the icon and listener are the same primary
      // icon and captured action that ordinal 1 uses when the boolean is true.
      this.$this_setUpActionButton.setEnabled(bool);
      this.$this_setUpActionButton.setImageResource($primaryIconRes);
      this.$this_setUpActionButton.setOnClickListener(new ClickHandler(this.action, 23));
    }
    return Unit.INSTANCE;
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2, Object paramObject3)
  {
    ChatInputViewModel.InputDrawerState localInputDrawerState = (ChatInputViewModel.InputDrawerState)paramObject1;
    boolean bool = (Boolean)paramObject2;
    Continuation continuation = (Continuation)paramObject3;
    ChatInputViewModel localChatInputViewModel = this.$this_with$inline;
    int k = $thirdIconRes;
    // A fresh instance per call leaves this instance's L$0 and B$0 untouched, so repeated calls
    // share no argument state.
    ActionButtonStateCollector collector = new ActionButtonStateCollector($this_setUpActionButton, $primaryIconRes, action, $secondaryIconRes, localChatInputViewModel, k, continuation);
    collector.L$0 = localInputDrawerState;
    collector.B$0 = bool;
    return collector.invokeSuspend(Unit.INSTANCE);
  }
}
