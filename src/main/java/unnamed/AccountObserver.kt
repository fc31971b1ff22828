package unnamed

import java.util.Observable
import java.util.Observer

/** Keeps the analytics user properties on the current account: told each time the account changes. */
class AccountObserver : Observer {
    override fun update(o: Observable?, arg: Any?) {
        (arg as UserAccount?)?.let { AnalyticsLogger.setUserProperties(it) }
    }

    /** The account changes observers hear of ([AppServices.accounts]). */
    class Accounts : Observable() {
        fun changed(account: UserAccount) {
            setChanged()
            notifyObservers(account)
        }
    }
}
