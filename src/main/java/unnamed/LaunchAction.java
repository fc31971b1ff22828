package unnamed;

import androidx.annotation.Nullable;

/**
 * The intent actions that open a page of the app from a notification; the intent carries its data
 * under "com.opera.app.sports.actions.EXTRAS".
 */
public enum LaunchAction {
    /** A push tap: the extras hold the PushData JSON. */
    OPEN_PUSH("com.opera.app.sports.actions.OPEN_PUSH"),
    /** A match notification tap: the extras hold the MatchInfo JSON. */
    OPEN_MATCH("com.opera.app.sports.actions.OPEN_MATCH");

    public final String action;

    LaunchAction(String action) {
        this.action = action;
    }

    /** The value whose action string is action, or null for any other action. */
    @Nullable
    public static LaunchAction fromAction(@Nullable String action) {
        for (LaunchAction value : values()) {
            if (value.action.equals(action)) {
                return value;
            }
        }
        return null;
    }
}
