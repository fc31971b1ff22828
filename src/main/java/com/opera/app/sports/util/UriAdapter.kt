package com.opera.app.sports.util

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/** Reads and writes a Uri as its string form in JSON (the app's Moshi, AppServices.getMoshi). */
class UriAdapter {
    @FromJson
    fun fromJson(value: String): Uri = Uri.parse(value)

    @ToJson
    fun toJson(uri: Uri): String = uri.toString()
}
