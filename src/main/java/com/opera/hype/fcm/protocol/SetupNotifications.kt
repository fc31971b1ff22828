/*
 * Defines the setup_notifications request, which expects a Unit response and carries a token, made
 * of a registration id and a project id, plus a backend name that defaults to firebase.
 */
package com.opera.hype.fcm.protocol

import com.opera.hype.HypePreferences
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import com.google.gson.annotations.SerializedName

internal class SetupNotifications(
    override val args: Args
) : Request<Unit>(NAME, args, responseType = Unit::class.java) {

    companion object {
        const val NAME = "setup_notifications"
    }

    data class Args(
        val token: Token,
        val backend: String = "firebase"
    ) : Command.Args {
        companion object {
            /**
             * A missing fcm-project entry becomes an empty string, so the project id is never null
             * here.
             */
            fun fromPrefs(prefs: HypePreferences) = Args(
                Token(prefs.fcmToken, prefs.sharedPreferences.getString("fcm-project", "") ?: "")
            )
        }

        override fun asString(redacted: Boolean): String = toString()

        /**
         * True if either id is empty, for example when a token exists but no project was saved.
         */
        fun isEmpty() = token.registrationId.isEmpty() || token.projectId.isEmpty()
    }

    /**
     * Gson writes these fields under registration_id and project_id.
     */
    data class Token(
        @SerializedName("registration_id") val registrationId: String,
        @SerializedName("project_id") val projectId: String
    )
}
