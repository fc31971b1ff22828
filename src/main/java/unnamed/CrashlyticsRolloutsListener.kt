package unnamed

import android.util.Log

/**
 * A [RolloutsStateListener] which passes the latest rollouts state to the [UserMetadata].
 */
class CrashlyticsRolloutsListener(val userMetadata: UserMetadata) : RolloutsStateListener {
  override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
    // Each assignment becomes exactly one Rollout, in the same order.
    val newRollouts: List<Rollout> =
        rolloutsState.rolloutAssignments.map { assignment ->
          Rollout.create(
              assignment.rolloutId,
              assignment.parameterKey,
              assignment.parameterValue,
              assignment.variantId,
              assignment.templateVersion)
        }

    // update the rollouts state holder and hand the new rollouts to the background worker
    var updated: Boolean
    // Update and read happen under one lock, so the persisted list always matches the state just
    // set.
    synchronized(userMetadata.rolloutsStateHolder) {
      updated = userMetadata.rolloutsStateHolder.update(newRollouts)
      if (updated) {
        val rollouts = userMetadata.rolloutsStateHolder.rollouts
        // The persist task is queued only when the holder reports a change.
        userMetadata.backgroundWork.executor.run {
          execute(RolloutsPersistTask(userMetadata, rollouts))
        }
      }
    }
    // debug logging is disabled
    if (updated && false) {
      Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null)
    }
  }
}
