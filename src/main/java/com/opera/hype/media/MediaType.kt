/*
 * Wraps a media type string that must already be lowercase and maps it to a Kind, treating any
 * unmatched string as UNKNOWN.
 */
package com.opera.hype.media

import java.util.Locale

/**
 * Media type.
 */
data class MediaType(val asString: String) {
    init {
        // For example, "Image" fails here, so callers lowercase with the English locale first.
        require(asString == asString.lowercase(Locale.ENGLISH)) {
            "Not normalized: $asString"
        }
    }

    /**
     * Media kind.
     */
    enum class Kind {
        UNKNOWN,
        IMAGE,
        STICKER,
        LINK_PREVIEW,
        MEME,
        GIF_TENOR;

        /**
         * This is the lowercased enum name, so LINK_PREVIEW becomes "link_preview", the string
         * that asEnum matches against.
         */
        val asString: String = name.lowercase(Locale.ENGLISH)

        /**
         * The media type of this media kind.
         */
        val mediaType by lazy {
            require(this != UNKNOWN) {
                "Use MediaType.parse() to create $UNKNOWN media type"
            }
            MediaType(asString)
        }

        companion object {}
    }

    /**
     * Media kind of this media type.
     */
    val asEnum: Kind by lazy {
        Kind.values().firstOrNull {
            it.asString == asString
        } ?: Kind.UNKNOWN
    }
}
