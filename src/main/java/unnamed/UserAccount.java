package unnamed;

import androidx.annotation.NonNull;

/** The device's account on the news server: the id the server gave it (`device_id`). */
public final class UserAccount {
    @NonNull
    public final String id;

    public UserAccount(@NonNull String id) {
        this.id = id;
    }
}
