/*
 * Waits inside a pointer-input scope for a first down, then for that pointer's long press, then
 * tracks the drag, reporting through onDragStart once with the long-press position, onDrag per
 * movement, and finally onDragEnd or onDragCancel. invokeSuspend is a resumable state machine:
 * label records which suspending call is pending, and on resumption result carries that call's
 * value, so execution falls through from the matching step onward. pointerScope keeps the scope
 * across suspensions.
 */
package unnamed

import java.util.concurrent.CancellationException

@DebugMetadata(
    c = "androidx.compose.foundation.gestures.DragGestureDetectorKt\$detectDragGesturesAfterLongPress\$5",
    f = "DragGestureDetector.kt",
    l = [235, 236, 241],
    m = "invokeSuspend"
)
class LongPressDragDetector(
    val onDragStart: (OffsetUtils) -> Unit,
    val onDragEnd: () -> Unit,
    val onDragCancel: () -> Unit,
    val onDrag: (change: PointerInputChange, dragAmount: OffsetUtils) -> Unit,
    continuation: Continuation<in LongPressDragDetector>?
) : RestrictedSuspendLambda(continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    @JvmField
    var pointerScope: Any? = null

    /**
     * Each run gets a fresh instance sharing the callbacks, with the scope stored so invokeSuspend
     * can read it starting from label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val detector = LongPressDragDetector(onDragStart, onDragEnd, onDragCancel, onDrag, completion as Continuation<in LongPressDragDetector>)
        detector.pointerScope = value
        return detector as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as AwaitPointerEventScope, completion as Continuation<*>) as LongPressDragDetector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        var outcome: Any? = result
        // Only labels 0 to 3 are valid resume points; anything else means the machine was resumed
        // without being started.
        if (state < 0 || state > 3) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (state == 0) {
            // On a fresh start a failed result is rethrown outside the try, so no callback fires;
            // on later resumptions the check sits inside the try, so a cancellation delivered
            // there still reaches onDragCancel.
            ResultUtils.throwOnFailure(outcome)
        }
        val scope = pointerScope as AwaitPointerEventScope
        try {
            if (state != 0) {
                ResultUtils.throwOnFailure(outcome)
            }
            // Step 1: wait for the first down event.
            if (state == 0) {
                pointerScope = scope
                // The label is advanced before each suspending call so that a resume lands on the
                // following step with result holding that call's value.
                label = 1
                outcome = TapGestureDetector.awaitFirstDown(scope, false, PointerEventPass.Main, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // Step 2: wait until that pointer is long-pressed or released.
            if (state <= 1) {
                val downId = (outcome as PointerInputChange).id
                pointerScope = scope
                label = 2
                outcome = DragGestureDetector.awaitLongPressOrCancellation(scope, downId, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // Step 3: track the drag; a null long press means there is nothing to drag.
            if (state <= 2) {
                // A null means the pointer was released or cancelled before a long press, so the
                // run ends with no callback at all.
                val longPress = outcome as PointerInputChange? ?: return Unit
                onDragStart.invoke(OffsetUtils(longPress.position))
                pointerScope = scope
                label = 3
                outcome = DragGestureDetector.drag(scope, longPress.id, { change: PointerInputChange ->
                    val positionChange = change.previousPosition
                    var delta = OffsetUtils.subtract(change.position, positionChange)
                    // If something already consumed the change, onDrag still runs but with a zero
                    // delta; the change is then consumed either way.
                    if (change.isConsumed()) {
                        delta = OffsetUtils.zero
                    }

                    onDrag(change, OffsetUtils(delta))
                    change.consume()
                }, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // A true drag result leads to onDragEnd, false to onDragCancel.
            if (outcome as Boolean) {
                val pointerEvent = scope.currentEvent()
                for (element in pointerEvent.changes) {
                    // Releases in the current event that nothing has consumed yet are consumed
                    // before onDragEnd runs.
                    if (!element.isConsumed() && element.previousPressed && !element.pressed) {
                        element.consume()
                    }
                }

                onDragEnd.invoke()
            } else {
                onDragCancel.invoke()
            }
        } catch (e: CancellationException) {
            onDragCancel.invoke()
            throw e
        }
        return Unit
    }
}
