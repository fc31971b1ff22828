package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.BaseArticle;

/** A feed entry that asks the user to act (follow, read, invite) rather than to read an article. */
public abstract class ActionPayload extends BaseArticle {
    public ActionPayload(@NonNull String requestId, @NonNull String title, @NonNull String type) {
        super(requestId, title, type);
    }
}
