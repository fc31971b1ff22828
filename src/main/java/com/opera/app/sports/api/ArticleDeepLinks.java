/*
 * Builds a feed article from the query of a deep link. Each field is read from its own query key.
 * Absent strings become "" where the article needs text, and absent URLs become Uri.EMPTY. A
 * missing or malformed timestamp counts as 0 and fills both time fields.
 */
package com.opera.app.sports.api;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Builds the article an op-sports://article link points at, from the link's query: the same keys
 * an article push's deeplink carries (news_entry_id, transcoded_url, original_url, ...).
 */
public final class ArticleDeepLinks {
    private ArticleDeepLinks() {
    }

    @NonNull
    public static NewsFeedArticle fromUri(@NonNull Uri uri) {
        // Worked case: timestamp=abc fails parsing and stays 0L; timestamp=1700 gives 1700.
        long timestamp = 0L;
        String ts = uri.getQueryParameter("timestamp");
        if (!TextUtils.isEmpty(ts)) {
            try {
                timestamp = Long.parseLong(ts);
            } catch (NumberFormatException e) {
                // a malformed timestamp counts as none
            }
        }
        // The type is always "normal", the image is always Uri.EMPTY, and the single timestamp is
        // passed both as the timestamp and as the publish timestamp.
        return new NewsFeedArticle(
                nonNull(uri.getQueryParameter("title")),
                "normal",
                nonNull(uri.getQueryParameter("request_id")),
                nonNull(uri.getQueryParameter("news_entry_id")),
                null,
                uri.getQueryParameter("source"),
                Uri.EMPTY,
                BaseArticle.OpenType.fromString(uri.getQueryParameter("open_type")),
                toUri(uri.getQueryParameter("transcoded_url")),
                toUri(uri.getQueryParameter("original_url")),
                null,
                timestamp,
                uri.getQueryParameter("category"),
                null,
                uri.getQueryParameter("news_id"),
                null,
                null,
                uri.getQueryParameter("infra_feedback"),
                timestamp);
    }

    @NonNull
    private static String nonNull(String value) {
        // Turns an absent query key into "" for the constructor's non-null text fields.
        return value == null ? "" : value;
    }

    @NonNull
    private static Uri toUri(String url) {
        // Null or "" gives Uri.EMPTY rather than a parsed empty URI.
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }
}
