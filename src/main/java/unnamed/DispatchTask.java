package unnamed;

/**
 * One Runnable for several kinds of work. mNumTask records the kind, and the casts in run depend
 * on it.
 */
public final class DispatchTask implements Runnable {

        // Kinds 0 and 1 (Firebase Analytics' own screen-session tracking: SessionTracker, ScreenInfo)
        // held only the library's code; it stays out.
        public final Object result;
        public final int mNumTask;

        /**
         * Kind 5 runs the payload (a Runnable) on the thread that runs this task. Kind 23 posts the
         * RECEIVE event of a news bar push before it is handled, so a DISCARD stays paired.
         */
        public DispatchTask(Object payload, int kind) {
            mNumTask = kind;
            this.result = payload;
        }

        @Override
        public void run() {
            // Only the constructor sets mNumTask; any other value does nothing.
            switch(mNumTask) {
                case 5:
                    ((Runnable) result).run();
                    break;
                case 23:
                    final com.opera.app.sports.push.data.PushData pushData =
                            (com.opera.app.sports.push.data.PushData) result;
                    final PushEvent event = new PushEvent(PushEvent.Action.RECEIVE);
                    event.newsEntryId = pushData.deeplink.getNewsEntryId();
                    final String ruleId = pushData.deeplink.getRuleId();
                    if (ruleId != null) {
                        try {
                            event.ruleId = Long.parseLong(ruleId);
                        } catch (NumberFormatException e) {
                        }
                    }
                    EventBus.post(event);
                    break;

            }

        }
    }
