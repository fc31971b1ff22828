/*
 * Models a single news article in the feed, with its links, open mode, source, timestamps and
 * sharing data. Identity rests on newsEntryId alone, and getSourceNameToShow derives a display
 * name from the source url's host when no source name is set.
 */
package com.opera.app.sports.api;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Objects;

@Keep
public class NewsFeedArticle extends BaseArticle {
    @NonNull
    public final String newsEntryId;
    @NonNull
    public final Uri originalImageUrl;
    @NonNull
    public final OpenType openType;
    @NonNull
    public final Uri instaUrl;
    @NonNull
    public final Uri pageUrl;
    public final String summary;
    public final String sourceName;
    public final Uri sourceUrl;
    public final long timestamp;
    public final String categoryId;
    public final Uri shareUrl;

    public final String newsId;
    public final String dedupPrefix;
    public final String shareMessage;
    public final String infraFeedback;
    public final long publishTimestamp;

    /**
     * Parameters come as title, type, requestId, unlike BaseArticle's requestId, title, type
     * order, and the super call reorders them.
     */
    public NewsFeedArticle(@NonNull String title, @NonNull String type,
                           @NonNull String requestId, @NonNull String newsEntryId,
                           String summary, String sourceName,
                           @NonNull Uri originalImageUrl, @NonNull OpenType openType,
                           @NonNull Uri instaUrl, @NonNull Uri pageUrl,
                           Uri sourceUrl, long timestamp, String categoryId, Uri shareUrl,
                           String newsId, String dedupPrefix, String shareMessage,
                           String infraFeedback, long publishTimestamp) {
        super(requestId, title, type);
        this.newsEntryId = newsEntryId;
        this.summary = summary;
        this.sourceName = sourceName;
        this.originalImageUrl = originalImageUrl;
        this.openType = openType;
        this.instaUrl = instaUrl;
        this.pageUrl = pageUrl;
        this.sourceUrl = sourceUrl;
        this.timestamp = timestamp;
        this.categoryId = categoryId;
        this.shareUrl = shareUrl;

        this.newsId = newsId;
        this.dedupPrefix = dedupPrefix;
        this.shareMessage = shareMessage;
        this.infraFeedback = infraFeedback;
        this.publishTimestamp = publishTimestamp;
    }

    /**
     * Returns the source name when it is non-empty, otherwise a host taken from sourceUrl,
     * otherwise null when sourceUrl is null.
     */
    public String getSourceNameToShow() {
        if (!TextUtils.isEmpty(sourceName)) {
            return sourceName;
        }

        if (sourceUrl != null) {
            // Host part of the source url, without user info, "www." prefix and port
            final String url = sourceUrl.toString().toLowerCase(Locale.US);
            final int schemeEnd = url.indexOf("://");
            // With no scheme separator, the host is read from the start of the string.
            int start = schemeEnd == -1 ? 0 : schemeEnd + 3;
            int end = url.indexOf('/', start);
            final int queryStart = url.indexOf('?', start);
            // The host ends at the earliest of '/', '?' or '#', or at the end of the string when
            // none appears.
            if (queryStart != -1 && (end == -1 || queryStart < end)) {
                end = queryStart;
            }
            final int fragmentStart = url.indexOf('#', start);
            if (fragmentStart != -1 && (end == -1 || fragmentStart < end)) {
                end = fragmentStart;
            }
            if (end == -1) {
                end = url.length();
            }
            final int userInfoEnd = url.indexOf('@', start);
            // '@' counts as user info only when it falls inside the host part, so an '@' in the
            // path or query is ignored.
            if (userInfoEnd >= start && userInfoEnd < end) {
                start = userInfoEnd + 1;
            }
            if (url.startsWith("www.", start)) {
                start += 4;
            }
            final int portStart = url.indexOf(':', start);
            return url.substring(start, portStart >= start && portStart < end ? portStart : end);
        } else {
            return null;
        }
    }

    /**
     * Two articles are equal when their newsEntryId matches, whatever the other fields hold;
     * hashCode uses the same field.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NewsFeedArticle)) {
            return false;
        }
        final NewsFeedArticle article = (NewsFeedArticle) o;
        return newsEntryId.equals(article.newsEntryId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(newsEntryId);
    }

    /**
     * Lists most fields under the RegularFeedArticle label; infraFeedback and publishTimestamp are
     * left out.
     */
    @Override
    public String toString() {
        return "RegularFeedArticle{"
                + "requestId='" + requestId + '\''
                + ", newsEntryId='" + newsEntryId + '\''
                + ", summary='" + summary + '\''
                + ", sourceName='" + sourceName + '\''
                + ", originalImageUrl=" + originalImageUrl
                + ", openType=" + openType
                + ", instaUrl=" + instaUrl
                + ", pageUrl=" + pageUrl
                + ", sourceUrl=" + sourceUrl
                + ", timestamp=" + timestamp
                + ", categoryId='" + categoryId + '\''
                + ", shareUrl=" + shareUrl
                + ", newsId='" + newsId + '\''
                + ", dedupPrefix='" + dedupPrefix + '\''
                + ", shareMessage='" + shareMessage + '\''
                + ", title='" + title + '\''
                + ", type='" + type + '\''
                + '}';
    }
}
