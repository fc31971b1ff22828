package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps NewsFeedbackTracker's account current: registered on AppServices.accounts, it stores each
 * new account (the news device id the server gave) as the tracker's userInfo.
 */
public final class SessionStateOwner implements Observer {
    public final NewsFeedbackTracker tracker;

    public SessionStateOwner(NewsFeedbackTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void update(Observable observable, Object account) {
        tracker.userInfo = (UserAccount) account;
    }
}
