/*
 * Models an article made of nested articles, with optional subtitle, logo, background image and
 * publisher info; equality depends on the nested list and the logo lookup on the publisher.
 */
package com.opera.app.sports.api;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.opera.app.sports.api.data.PublisherInfo;

import java.util.List;
import java.util.Objects;

@Keep
public class CompositeArticle extends BaseArticle {
    @NonNull
    public final List<BaseArticle> articles;
    public final String subTitle;
    private final String mLogo;
    public final String bgImage;
    public final PublisherInfo publisherInfo;

    public CompositeArticle(@NonNull String requestId, @NonNull String title, @NonNull String type,
                            @NonNull List<BaseArticle> articles, String subTitle,
                            String logo, String bgImage, PublisherInfo publisherInfo
                            ) {
        super(requestId, title, type);
        this.articles = articles;
        this.subTitle = subTitle;
        this.mLogo = logo;
        this.bgImage = bgImage;
        this.publisherInfo = publisherInfo;
    }

    /**
     * Equality looks only at the nested articles; title, type, request id and the other fields are
     * ignored, and hashCode matches this.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompositeArticle)) {
            return false;
        }
        final CompositeArticle article = (CompositeArticle) o;
        return articles.equals(article.articles);
    }

    @Override
    public int hashCode() {
        return Objects.hash(articles);
    }

    /**
     * Falls back to the publisher's logo only when the own logo is null or empty and publisher
     * info exists; otherwise the own logo, possibly null or empty, is returned.
     */
    public String getLogoUrl() {
        if (TextUtils.isEmpty(mLogo) && publisherInfo != null) {
            return publisherInfo.getLogo();
        }
        return mLogo;
    }
}
