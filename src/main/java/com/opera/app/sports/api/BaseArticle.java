/*
 * Base for feed article models, holding the request id, title and type that subclasses share, plus
 * the OpenType enum for how an article is opened.
 */
package com.opera.app.sports.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public abstract class BaseArticle {
    @NonNull
    public final String type;
    @NonNull
    public final String requestId;
    @NonNull
    public final String title;

    public BaseArticle(@NonNull String requestId, @NonNull String title, @NonNull String type) {
        this.requestId = requestId;
        this.title = title;
        this.type = type;
    }

    @Keep
    public enum OpenType {
        ORIGINAL(1, "original"),
        TRANSCODED(2, "transcoded"),
        AUTO(3, "auto"),
        NONE(0, "");

        public final int value;
        @NonNull
        public final String text;

        OpenType(final int value, final String text) {
            this.value = value;
            this.text = text;
        }

        /**
         * Any text other than "original" or "transcoded", including null, gives AUTO; NONE is
         * never returned here.
         */
        @NonNull
        public static OpenType fromString(final String text) {
            if ("original".equals(text)) {
                return ORIGINAL;
            } else if ("transcoded".equals(text)) {
                return TRANSCODED;
            } else {
                return AUTO;
            }
        }

    }
}
