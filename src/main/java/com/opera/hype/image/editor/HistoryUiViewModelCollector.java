/*
 * Coroutine body that receives a Boolean and passes it to the history view model's update method.
 * invoke builds a fresh instance through create, which stores the unboxed value in Z$0, and then
 * runs invokeSuspend on that copy. invokeSuspend has no suspension point: it rethrows a failed
 * resume value and otherwise calls update once and returns Unit.
 */
package com.opera.hype.image.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

@DebugMetadata(c = "com.opera.hype.image.editor.HistoryUiViewModel$1", f = "ImageEditorViewModel.kt", l = {}, m = "invokeSuspend")
public final class HistoryUiViewModelCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Argument captured by create; the instance built directly by the constructor keeps false here
    // until create copies a value in.
    public boolean Z$0;
    public final HistoryUiViewModel this$0;

    public HistoryUiViewModelCollector(HistoryUiViewModel historyUiViewModel, Continuation<? super HistoryUiViewModelCollector> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = historyUiViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        HistoryUiViewModelCollector historyUiViewModelCollector = new HistoryUiViewModelCollector(this.this$0, (Continuation) continuation);
        historyUiViewModelCollector.Z$0 = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) historyUiViewModelCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean valueOf = Boolean.valueOf(((Boolean) obj).booleanValue());
        // A new instance per call keeps each value in its own object, so repeated calls don't
        // overwrite each other's Z$0.
        return ((HistoryUiViewModelCollector) (Object) create(valueOf, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure raises the exception if the resume value carries one, so update runs only
        // on a successful resume.
        ResultKt.throwOnFailure(obj);
        this.this$0.update(this.Z$0);
        return Unit.INSTANCE;
    }
}
