/*
 * Runs one frame: advances animations to the frame time, moves pending recompositions into the
 * caller's buffers, recomposes until no work or inserts remain, then applies changes in three
 * ordered stages. The five collections are working buffers shared with the caller, and a normal
 * frame leaves them empty. Any exception goes to handleFrameError, clearRecompositionState is
 * called on all five, and the frame ends without resetting frameRequest.
 */
package unnamed

import android.os.Trace

/**
 * Per-frame callback: advances running animations, then recomposes the invalidated
 * compositions and applies the resulting changes.
 */
class RecomposerFrameAction(
    private val recomposer: CompositionScheduler,
    private val toRecompose: MutableList<RecomposableComposition>,
    private val toInsert: MutableList<PendingContentInsert>,
    private val toLateApply: MutableSet<RecomposableComposition>,
    private val toApply: MutableList<RecomposableComposition>,
    private val toComplete: MutableSet<RecomposableComposition>
) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        if (recomposer.hasAnimations()) {
            Trace.beginSection("Recomposer:animation")
            try {
                recomposer.clock.advance(frameTime)
                // Reads pendingWrites under the snapshot lock and advances the global snapshot
                // only when writes exist, so animation updates are published before recomposition
                // runs.
                val hasPendingWrites = synchronized(SnapshotGlobals.lock) {
                    SnapshotGlobals.globalSnapshot.get().pendingWrites?.isNotEmpty() == true
                }
                if (hasPendingWrites) {
                    SnapshotGlobals.advanceGlobalSnapshot()
                }
            } finally {
                Trace.endSection()
            }
        }
        Trace.beginSection("Recomposer:recompose")
        try {
            recomposer.processPendingChanges()
            // Copying and clearing under one lock means an invalidation from another thread lands
            // either in this batch or in pendingRecompose for later.
            synchronized(recomposer.stateLock) {
                val pendingRecompose = recomposer.pendingRecompose
                for (index in 0 until pendingRecompose.size) {
                    toRecompose.add(pendingRecompose[index])
                }
                recomposer.pendingRecompose.clear()
            }
            // alreadyComposed keeps compositions recomposed in this frame from being re-queued by
            // the change check below.
            val changedComposers = IdentityValueSet<Any>()
            val alreadyComposed = IdentityValueSet<RecomposableComposition>()
            // Each pass recomposes the queue, queues compositions affected by the reported
            // changes, then handles movable-content inserts; the loop exits only through a break.
            while (true) {
                if (toRecompose.isEmpty() && toInsert.isEmpty()) {
                    // Nothing left to recompose: apply the collected changes and finish the frame
                    if (toApply.isNotEmpty()) {
                        try {
                            // Every entry joins toComplete before any applyChanges call, then
                            // changes apply in list order.
                            for (index in 0 until toApply.size) {
                                toComplete.add(toApply[index])
                            }
                            for (index in 0 until toApply.size) {
                                toApply[index].applyChanges()
                            }
                        } catch (e: Exception) {
                            recomposer.handleFrameError(e, null)
                            RecomposeLoopHelpers.clearRecompositionState(toRecompose, toInsert, toApply, toLateApply, toComplete)
                            break
                        } finally {
                            toApply.clear()
                        }
                    }
                    if (toLateApply.isNotEmpty()) {
                        try {
                            // Late changes come from movable-content inserts and apply only after
                            // all ordinary changes.
                            toLateApply.toCollection(toComplete)
                            for (composition in toLateApply) {
                                composition.applyLateChanges()
                            }
                        } catch (e: Exception) {
                            recomposer.handleFrameError(e, null)
                            RecomposeLoopHelpers.clearRecompositionState(toRecompose, toInsert, toApply, toLateApply, toComplete)
                            break
                        } finally {
                            toLateApply.clear()
                        }
                    }
                    // toComplete is a set, so a composition in both toApply and toLateApply gets
                    // changesApplied once.
                    if (toComplete.isNotEmpty()) {
                        try {
                            for (composition in toComplete) {
                                composition.changesApplied()
                            }
                        } catch (e: Exception) {
                            recomposer.handleFrameError(e, null)
                            RecomposeLoopHelpers.clearRecompositionState(toRecompose, toInsert, toApply, toLateApply, toComplete)
                            break
                        } finally {
                            toComplete.clear()
                        }
                    }
                    synchronized(recomposer.stateLock) { recomposer.clearPendingCompositionsLocked() }
                    // Observers are notified only after every apply stage, and frameRequest is
                    // reset only on this success path.
                    SnapshotGlobals.currentSnapshot().dispatchObservers()
                    recomposer.frameRequest = null
                    break
                }
                try {
                    for (index in 0 until toRecompose.size) {
                        val composition = toRecompose[index]
                        alreadyComposed.add(composition)
                        // A composition is marked composed before recomposing; a non-null result
                        // is the composition whose changes apply later.
                        val shouldApply = recomposer.performRecompose(composition, changedComposers)
                        if (shouldApply != null) {
                            toApply.add(shouldApply)
                        }
                    }
                } catch (e: Exception) {
                    recomposer.handleFrameError(e, null)
                    RecomposeLoopHelpers.clearRecompositionState(toRecompose, toInsert, toApply, toLateApply, toComplete)
                    break
                } finally {
                    // Clearing in finally drops the batch even on error, so a batch is never rerun
                    // in the next pass.
                    toRecompose.clear()
                }

                // Example: recomposing A reports changes that B reads; B is queued for the next
                // pass unless it was already composed this frame.
                if (changedComposers.isNotEmpty()) {
                    synchronized(recomposer.stateLock) {
                        val animations = recomposer.animations
                        for (index in 0 until animations.size) {
                            val cal = animations[index]
                            if (!alreadyComposed.contains(cal) && cal.changedComponents(changedComposers)) {
                                toRecompose.add(cal)
                            }
                        }
                    }
                }
                // Inserts run only when no recomposition is queued; fillPendingInserts refills
                // toInsert each round and the loop ends once it stays empty, with results gathered
                // in toLateApply.
                if (toRecompose.isEmpty()) {
                    try {
                        while (true) {
                            RecomposeLoopHelpers.fillPendingInserts(toInsert, recomposer)
                            if (toInsert.isEmpty()) {
                                break
                            }
                            recomposer.insertMovableContent(toInsert, changedComposers).toCollection(toLateApply)
                        }
                    } catch (e: Exception) {
                        recomposer.handleFrameError(e, null)
                        RecomposeLoopHelpers.clearRecompositionState(toRecompose, toInsert, toApply, toLateApply, toComplete)
                        break
                    }
                }
            }
        } finally {
            // Closes the recompose trace section on every exit, including error breaks.
            Trace.endSection()
        }
    }
}
