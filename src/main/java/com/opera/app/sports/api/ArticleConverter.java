/*
 * Maps the news server's article list bodies into the app's feed articles. A caller passes the
 * untyped body to either map, for flat lists, or handleResponse, for lists whose entries may carry
 * their own article lists. Both go through toNewsFeedArticle for each single article, and every
 * article gets the list's request id and dedup prefix. Missing strings become empty strings and
 * missing URLs become Uri.EMPTY, so the article constructors get no null for those.
 */
package com.opera.app.sports.api;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.data.ArticleListResponse;
import com.opera.app.sports.api.data.RawArticleResponse;

import java.util.ArrayList;

/**
 * Turns the news server's article lists into the app's articles.
 */
public final class ArticleConverter {

    /**
     * Maps every article of an ArticleListResponse body, in server order; each carries the list's
     * request id and dedup prefix.
     */
    @NonNull
    public ArrayList<BaseArticle> map(@NonNull Object body) {
        // The cast throws ClassCastException for any other body type, so callers must pass only an
        // ArticleListResponse body.
        ArticleListResponse response = (ArticleListResponse) body;
        ArrayList<BaseArticle> articles = new ArrayList<>();
        // Every entry becomes one NewsFeedArticle; unlike toArticles, an entry's own child list is
        // not read here.
        for (RawArticleResponse raw : response.getArticles()) {
            articles.add(toNewsFeedArticle(raw, response.getRequestId(), response.getDedupPrefix()));
        }
        return articles;
    }

    /**
     * Maps a top news body: entries that carry their own article list (top_news_list,
     * object_news_list) become one CompositeArticle holding their mapped children, others a
     * NewsFeedArticle.
     */
    @NonNull
    public ArrayList<BaseArticle> handleResponse(@NonNull Object body) {
        // Same cast rule as map: the body must be an ArticleListResponse.
        ArticleListResponse response = (ArticleListResponse) body;
        return toArticles(response.getArticles(), response.getRequestId(), response.getDedupPrefix());
    }

    @NonNull
    public static ArrayList<BaseArticle> toArticles(@NonNull RawArticleResponse[] raws,
            @NonNull String requestId, String dedupPrefix) {
        ArrayList<BaseArticle> articles = new ArrayList<>();
        for (RawArticleResponse raw : raws) {
            // A non-null child array, even an empty one, makes a CompositeArticle; an empty array
            // yields a composite with no children.
            RawArticleResponse[] children = raw.getArticles();
            if (children != null) {
                // The recursion keeps the nesting of the response: a child that has its own list
                // becomes a nested CompositeArticle. A null title becomes "".
                articles.add(new CompositeArticle(requestId,
                        raw.getTitle() != null ? raw.getTitle() : "", raw.getType(),
                        toArticles(children, requestId, dedupPrefix), null, raw.getLogo(),
                        raw.getBgImage(), raw.getPublisherInfo()));
            } else {
                articles.add(toNewsFeedArticle(raw, requestId, dedupPrefix));
            }
        }
        return articles;
    }

    @NonNull
    public static NewsFeedArticle toNewsFeedArticle(@NonNull RawArticleResponse raw,
            @NonNull String requestId, String dedupPrefix) {
        String[] thumbnails = raw.getThumbnail();
        // Only the first thumbnail is used; a null or empty array gives null, which toUri turns
        // into Uri.EMPTY.
        String image = thumbnails != null && thumbnails.length > 0 ? thumbnails[0] : null;
        // Null timestamps are passed as 0L to the constructor below.
        Long timestamp = raw.getTimestamp();
        Long publishTimestamp = raw.getPublishTimestamp();
        // An empty or null source or share URL gives null, but the image, transcoded and original
        // URLs give Uri.EMPTY.
        return new NewsFeedArticle(
                raw.getTitle() != null ? raw.getTitle() : "",
                raw.getType(),
                requestId,
                raw.getNewsEntryId() != null ? raw.getNewsEntryId() : "",
                raw.getSummary(),
                raw.getSourceName(),
                toUri(image),
                BaseArticle.OpenType.fromString(raw.getOpenType()),
                toUri(raw.getTranscodedUrl()),
                toUri(raw.getOriginalUrl()),
                TextUtils.isEmpty(raw.getSource()) ? null : Uri.parse(raw.getSource()),
                timestamp != null ? timestamp : 0L,
                raw.getCategory(),
                TextUtils.isEmpty(raw.getShareUrl()) ? null : Uri.parse(raw.getShareUrl()),
                raw.getNewsId(),
                dedupPrefix,
                raw.getShareMessage(),
                raw.getInfraFeedback(),
                publishTimestamp != null ? publishTimestamp : 0L);
    }

    @NonNull
    private static Uri toUri(String url) {
        // Null and "" both give Uri.EMPTY, so the result is never null.
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }
}
