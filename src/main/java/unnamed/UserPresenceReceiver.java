/*
 * Tracks whether the user is present: a user-present broadcast sets the shared flag to true, and
 * screen-off sets it to false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class UserPresenceReceiver extends BroadcastReceiver {
    public final PresenceState state;

    public UserPresenceReceiver(PresenceState state) {
        this.state = state;
    }

    @Override
    public final void onReceive(Context context, @NonNull Intent intent) {
        // Other actions leave the flag unchanged, and a null action matches neither branch.
        if (Objects.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            state.userPresent = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            state.userPresent = false;
        }
    }
}
