package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Keeps the current account: set once the server has answered the device id request. */
public final class UserAccounts {
    private static final String KEY_ID = "device_id";

    private UserAccounts() {
    }

    /** The account, or null before the server has given this device an id. */
    @Nullable
    public static UserAccount getCurrent() {
        String id = prefs().getString(KEY_ID, null);
        return TextUtils.isEmpty(id) ? null : new UserAccount(id);
    }

    public static void setCurrent(@NonNull String id) {
        prefs().edit().putString(KEY_ID, id).apply();
        AppServices.accounts.changed(new UserAccount(id));
    }

    private static SharedPreferences prefs() {
        return AppServices.getAppContext().getSharedPreferences("user_account", Context.MODE_PRIVATE);
    }
}
