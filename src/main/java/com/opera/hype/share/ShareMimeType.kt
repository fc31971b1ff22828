package com.opera.hype.share

import android.content.Intent

/** The kinds of content the chat shares with other apps and takes from them. */
enum class ShareMimeType(val mimeType: String) {
    TEXT_PLAIN("text/plain"),
    IMAGE_PNG("image/png");

    /** A chooser that sends [text] to the app the user picks, titled [title]. */
    fun sendIntent(text: String, title: CharSequence?): Intent =
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_TEXT, text),
            title,
        )
}
