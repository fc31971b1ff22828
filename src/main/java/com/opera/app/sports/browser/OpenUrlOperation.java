/*
 * Describes a request to open a url, optionally tied to a news article, and builds such requests
 * from articles and deep links before posting them on the EventBus. openArticle chooses between
 * the article's instant url and its page url. When a current user account exists, the instant url
 * is first extended with client query parameters. handleDeepLink opens a plain http or https url
 * directly when display_mode is web; otherwise it rebuilds an article from the link and opens it
 * with the PUSH origin.
 */
package com.opera.app.sports.browser;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.opera.app.sports.api.ArticleDeepLinks;
import com.opera.app.sports.api.BaseArticle;
import com.opera.app.sports.api.NewsFeedArticle;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.AppServices;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.LocaleUtils;
import unnamed.UserAccount;
import unnamed.UserAccounts;

public final class OpenUrlOperation {

    /**
     * Where an open came from; BrowserPageFragment uses it to pick the action bar, to skip
     * preloading for H5 and ACTIVITY, and to handle splash ads for PUSH.
     */
    @Keep
    public enum Origin {
        DEFAULT,
        PUSH,
        H5,
        ACTIVITY,
        FOOTBALL
    }

    @NonNull
    public final String url;
    public final String title;
    /** Open in a new browser page even when one is showing (else a visible page loads the url in place). */
    public boolean newTab;
    public final NewsFeedArticle article;
    /**
     * Constant true for every operation.
     */
    public final boolean canClose = true;
    public final Origin origin;

    public OpenUrlOperation(@NonNull String url, String title,
                            NewsFeedArticle article,
                            @NonNull Origin origin) {
        this.url = url;
        this.title = title;
        this.article = article;
        this.origin = origin;
    }

    /**
     * Determines the url to open according to the article's openType, adding
     * client parameters to the instant url when a user account is present,
     * and posts an operation to open it.
     */
    public static void openArticle(@NonNull NewsFeedArticle article, @NonNull Origin origin) {
        UserAccount account = UserAccounts.getCurrent();
        String url;
        // Without a user account the instant url is used exactly as given.
        if (account == null) {
            url = article.instaUrl.toString();
        } else {
            // Insert parameters that depend on the user's login status, the
            // news id and the device's configuration.
            Uri instaUrl = article.instaUrl;
            // Only hierarchical urls can carry a query to extend, so an opaque instant url stays
            // unchanged.
            if (instaUrl.isHierarchical()) {
                Map<String, String> requiredParams = new ArrayMap<>();
                String userId = account.id;
                requiredParams.put("uid", userId == null ? "" : userId);
                if (!TextUtils.isEmpty(article.title)) {
                    // Request only the news body when the article has a title.
                    requiredParams.put("mode", "body");
                }
                requiredParams.put("entry_id", article.newsEntryId);
                DensityUtils.init();
                // Screen width in dp, truncated: for example 1080 px at density 2.75 gives 392.7,
                // which is sent as 392.
                requiredParams.put("swdp", String.valueOf(
                        (int) (DensityUtils.getScreenWidth() / DensityUtils.displayMetrics.density)));
                requiredParams.put("country", LocaleUtils.getCountry());
                requiredParams.put("lang", LocaleUtils.getLanguage());
                requiredParams.put("client", "sports");
                requiredParams.put("ac", AppServices.getNetworkStateMonitor().getState().getTypeName());
                requiredParams.put("dark", String.valueOf(AppServices.getDarkModeManager().isDarkMode()));

                // Parameters already present in the url win, because their names are dropped from
                // the required map; an existing uid=7 therefore stays 7.
                Set<String> existentParams = instaUrl.getQueryParameterNames();
                requiredParams.keySet().removeAll(existentParams);
                if (!requiredParams.isEmpty()) {
                    // Rebuild the query with all parameters in sorted order.
                    Set<String> paramNames = new TreeSet<>(existentParams);
                    paramNames.addAll(requiredParams.keySet());
                    Uri.Builder newUrl = instaUrl.buildUpon().clearQuery();
                    for (String name : paramNames) {
                        String value = requiredParams.containsKey(name) ?
                                requiredParams.get(name) : instaUrl.getQueryParameter(name);
                        newUrl.appendQueryParameter(name, value);
                    }
                    instaUrl = newUrl.build();
                }
            }
            url = instaUrl.toString();
        }

        BaseArticle.OpenType openType = article.openType;
        String realUrl;
        // The extended instant url is used only for TRANSCODED articles; any other open type, or
        // an empty instant url, falls back to pageUrl.
        if (!TextUtils.isEmpty(url) && openType == BaseArticle.OpenType.TRANSCODED) {
            realUrl = url;
        } else {
            realUrl = article.pageUrl.toString();
        }

        EventBus.post(new OpenUrlOperation(realUrl, null, article, origin));
    }

    public static void handleDeepLink(@NonNull Uri uri) {
        // Uri's query accessors throw on opaque uris, and such uris carry no query anyway, so they
        // are ignored.
        if (uri.isOpaque()) {
            return;
        }

        String transcodedUrl = uri.getQueryParameter("transcoded_url");
        if (TextUtils.isEmpty(transcodedUrl)) {
            return;
        }

        // Web mode opens the link's target directly, with no article and the DEFAULT origin, but
        // only for http or https urls.
        if ("web".equals(uri.getQueryParameter("display_mode"))) {
            if (!isWebUrl(transcodedUrl)) {
                return;
            }
            EventBus.post(new OpenUrlOperation(transcodedUrl, null, null,
                    Origin.DEFAULT));
        } else {
            NewsFeedArticle article = ArticleDeepLinks.fromUri(uri);
            openArticle(article, Origin.PUSH);
        }
    }

    private static boolean isWebUrl(@NonNull String url) {
        // A url without a scheme yields null here, which matches neither scheme, so it is
        // rejected.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
