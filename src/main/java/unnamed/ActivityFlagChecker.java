/*
 * When run, reads the static MainActivity.sStateLossAllowed flag into a local variable and does
 * nothing further with it.
 */
package unnamed;

import com.opera.app.sports.MainActivity;

public final class ActivityFlagChecker implements Runnable {
    @Override
    public final void run() {
        boolean active = MainActivity.sStateLossAllowed;
    }
}
