/*
 * Relays playback-style calls to a DragTarget while the layout from layoutProvider is attached.
 * seekTo starts the drag as inside or outside the range from offsetProvider and records the target
 * as lastOffset. setBufferSize adds each size to pendingOffset and commits lastOffset combined
 * with pendingOffset only when it is not outside the range and dragTarget.update() succeeds. pause
 * and onStop finish the drag only while it is active for anchorId.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OffsetPlaybackCallback implements PlaybackCallback {

    public final Function0<LayoutCoordinates> layoutProvider;
    public final DragTarget dragTarget;
    public final long anchorId;
    public final Function0<OffsetValue> offsetProvider;
    /**
     * Offset at the last start or last accepted update; setBufferSize builds its targets from this
     * value.
     */
    public long lastOffset;
    /**
     * Sizes not yet accepted by dragTarget.update(); reset to INITIAL after each commit or seek.
     */
    public long pendingOffset;

    public OffsetPlaybackCallback(StateLambda layoutProvider, DragTarget dragTarget, long anchorId, OffsetSupplier offsetProvider) {
        this.layoutProvider = layoutProvider;
        this.dragTarget = dragTarget;
        this.anchorId = anchorId;
        this.offsetProvider = offsetProvider;
        lastOffset = OffsetUtils.INITIAL;
        pendingOffset = OffsetUtils.INITIAL;
    }

    @Override
    public final void pause() {
        if (DragTargetChecker.isActive(dragTarget, anchorId)) {
            dragTarget.finish();
        }
    }

    @Override
    public final void onStop() {
        if (DragTargetChecker.isActive(dragTarget, anchorId)) {
            dragTarget.finish();
        }
    }

    @Override
    public final void seekTo(long target) {
        LayoutCoordinates layout = layoutProvider.invoke();
        if (layout != null) {
            // An attached check only runs when there is a layout; a null layout skips the start
            // calls but still goes on to the reset below.
            if (!layout.isAttached()) {
                return;
            }

            OffsetValue clamp = offsetProvider.invoke();
            // The target is passed as both ends, so only that one point is tested against the
            // range.
            boolean safeToSeek = OffsetMath.isOutside(clamp, target, target);
            if (safeToSeek) {
                dragTarget.onOutsideStart();
            } else {
                dragTarget.onInsideStart();
            }
            lastOffset = target;
        }

        if (!DragTargetChecker.isActive(dragTarget, anchorId)) {
            return;
        }
        pendingOffset = OffsetUtils.INITIAL;
    }

    @Override
    public final void setBufferSize(long preloadSize) {
        LayoutCoordinates layout = layoutProvider.invoke();
        if (layout == null) {
            return;
        }
        if (!layout.isAttached()) {
            return;
        }

        if (!DragTargetChecker.isActive(dragTarget, anchorId)) {
            return;
        }

        // Sizes build up: if the first call's update is refused, its size stays here and the next
        // call combines both with lastOffset.
        long pending = pendingOffset;
        pending = OffsetUtils.plus(pending, preloadSize);
        pendingOffset = pending;

        long targetOffset = OffsetUtils.plus(lastOffset, pending);

        OffsetValue supported = offsetProvider.invoke();
        boolean safeToSeek = OffsetMath.isOutside(supported, lastOffset, targetOffset);
        // update() is only called when the target is not outside the range; a refusal keeps
        // lastOffset and the pending sum.
        if (!safeToSeek && dragTarget.update()) {
            lastOffset = targetOffset;
            pendingOffset = OffsetUtils.INITIAL;
        }
    }
}
