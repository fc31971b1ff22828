/*
 * Maps a media kind to its localized notification text from the app's string resources, with one
 * string per kind.
 */
package com.opera.hype.media

import android.content.Context
import com.opera.app.sports.R

class MediaNotificationFormatter(val appContext: Context) {
    fun getNotificationText(type: MediaType): String =
        when (type.asEnum) {
            // Any type string with no matching kind ends up here and gets the generic text.
            MediaType.Kind.UNKNOWN -> appContext.getString(R.string.hype_notification_unknown)
            MediaType.Kind.IMAGE -> appContext.getString(R.string.hype_notification_image)
            MediaType.Kind.STICKER -> appContext.getString(R.string.hype_notification_sticker)
            MediaType.Kind.LINK_PREVIEW -> appContext.getString(R.string.hype_notification_link)
            MediaType.Kind.MEME -> appContext.getString(R.string.hype_notification_meme)
            MediaType.Kind.GIF_TENOR -> appContext.getString(R.string.hype_notification_gif)
        }
}
