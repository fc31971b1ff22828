package unnamed;

/**
 * One Runnable for two kinds of work. mNumTask records which constructor was used, and the casts
 * in run depend on it.
 */
public final class DispatchTask implements Runnable {

        public final TrackedService target;
        public final Object result;
        public final Object executionContext;
        public final long elapsedTimeInNanos;
        public final boolean interrupted;
        public final int mNumTask;

        /**
         * Kind 0 sets the tracker's current session, then logs and finishes the transition. Here
         * executionContext is the last parameter.
         */
        public DispatchTask(SessionTracker targetTask, SessionInfo result, long elapsedTimeInNanos, boolean interrupted, SessionInfo executionContext) {
            mNumTask = 0;
            this.result = result;
            this.elapsedTimeInNanos = elapsedTimeInNanos;
            this.interrupted = interrupted;
            this.executionContext = executionContext;
            target = targetTask;
        }

        /**
         * Kind 1: the third argument becomes executionContext and is passed as the second screen
         * to onScreenChanged.
         */
        public DispatchTask(ServiceHolder targetTask, ScreenInfo result, ScreenInfo tcpConnection, long elapsedTimeInNanos, boolean interrupted) {
            mNumTask = 1;
            this.result = result;
            this.executionContext = tcpConnection;
            this.elapsedTimeInNanos = elapsedTimeInNanos;
            this.interrupted = interrupted;
            target = targetTask;
        }

        @Override
        public void run() {
            // Only the constructors set mNumTask, to 0 or 1; any other value would do nothing.
            switch(mNumTask) {
                case 0:
                    final SessionTracker msgTask = (SessionTracker) target;
                    final SessionInfo header = ((SessionInfo) result);
                    msgTask.setCurrent(header);
                    SessionTracker.logTransition(msgTask, header, elapsedTimeInNanos, false, interrupted);
                    SessionTracker.finishTransition(msgTask, header, (SessionInfo) executionContext);
                    break;
                case 1:
                    final ServiceHolder task = ((ServiceHolder) target);
                    task.onScreenChanged((ScreenInfo) result,
                            (ScreenInfo) executionContext, elapsedTimeInNanos, interrupted, null);
                    break;

            }

        }
    }
