package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.data.PublisherInfo;

/** A feed entry for one publisher (team, league, player) that the user can add or search. */
public class PublisherArticle extends ActionPayload {
    public final PublisherInfo publisher;

    public PublisherArticle(@NonNull String requestId, @NonNull String title, @NonNull String type,
            PublisherInfo publisher) {
        super(requestId, title, type);
        this.publisher = publisher;
    }
}
