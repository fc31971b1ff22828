/*
 * Reacts to the end of a seek animation on a TransferSession. If it ends at progress 1.0 or more,
 * the session's listeners are notified with ON_END and false. An earlier stop resets the session's
 * play time and notifies the first child's former parent session instead, with true.
 */
package unnamed;

public final class TransitionListener implements AnimationHost.EndListener {
    public final TransferSession.SeekController owner;

    public TransitionListener(TransferSession.SeekController owner) {
        this.owner = owner;
    }

    @Override
    public final void onEnd(float progress) {
        ServiceDispatcher dispatcher = TransferSession.Notification.ON_END;
        TransferSession.SeekController owner = this.owner;
        TransferSession session = owner.transferSession;
        // Reset path: totalDuration is read before the play time is set and is then stored as the
        // owner's currentPlayTime. The first child's parentSession link is cleared before either
        // setPlayTime call, and resetCallback runs before activeItems is cleared.
        if (progress < 1.0f) {
            long oldViewId = session.totalDuration;
            TransferSession removed = ((SessionGroup) session).getChildAt(0);
            TransferSession deferred = removed.parentSession;
            removed.parentSession = null;
            session.setPlayTime(-1, owner.currentPlayTime);
            session.setPlayTime(oldViewId, -1);
            owner.currentPlayTime = oldViewId;
            Runnable callback = owner.resetCallback;
            if (callback != null) {
                callback.run();
            }
            session.activeItems.clear();
            if (deferred != null) {
                deferred.notifyListeners(deferred, dispatcher, true);
            }
        } else {
            session.notifyListeners(session, dispatcher, false);
        }
    }
}
