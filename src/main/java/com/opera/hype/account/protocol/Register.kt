/*
 * Defines the registration request sent under the "user_create" command name, along with its
 * argument and response shapes. Args carries the phone number, its hash, optional credentials, a
 * nickname and a verification token. Response returns the assigned user id and password, plus
 * optional Restore data holding friends, chats and user data. Args, Verification and Response each
 * make toString return asString(true), so plain string conversion sends their sensitive fields
 * through maskedValue in masked mode.
 */
package com.opera.hype.account.protocol

import com.opera.hype.chat.protocol.MucList
import com.opera.hype.net.Command
import com.opera.hype.net.Request
import com.opera.hype.user.protocol.UserPresentation
import unnamed.Jsonable.MaskableJsonElement
import unnamed.PhoneNumberFormatter
import com.google.gson.annotations.SerializedName
import unnamed.maskedValue

class Register(override val args: Args) :
        Request<Register.Response>(NAME, args, true, true, responseType = Response::class.java) {

    data class Chat(val name: String, val avatar: Avatar?)

    /** Existing account data sent back on registration. */
    data class Restore(
            @SerializedName("friend_list")
            val friends: Map<String, UserPresentation>? = null,
            @SerializedName("muc_list")
            val chats: MucList.Response? = null,
            @SerializedName("user_data")
            val userData: UserData.Response? = null)

    data class Avatar(
            val uploadId: String,
            val width: Int,
            val height: Int
    )

    /**
     * phoneHash is computed from phone when it is not passed, so a caller giving only phone gets
     * both values. An explicit phoneHash skips that hashing, and nothing here checks that it
     * matches phone.
     */
    data class Args(
            val hardwareId: String? = null,

            /** Unhashed phone number. */
            val phone: String,

            /** Hashed phone number. */
            val phoneHash: String = PhoneNumberFormatter.hashNumber(phone),

            val password: String? = null,
            val userId: String? = null,
            val nickname: String,

            val verification: Verification
    ) : Command.Args {

        /**
         * userId and nickname are printed as they are in both modes, while the verification part
         * uses its own asString.
         */
        override fun asString(masked: Boolean) =
                "Args(hardwareId=${maskedValue(hardwareId, masked)}, phone='${maskedValue(phone, masked)}', " +
                        "phoneHash='${maskedValue(phoneHash, masked)}', password=${maskedValue(password, masked)}, " +
                        "userId=$userId, nickname='$nickname', verification=${verification.asString(masked)})"

        override fun toString() = asString(true)

        /**
         * backend defaults to "firebase", so callers need only supply the token, which is the only
         * masked field.
         */
        data class Verification(val backend: String = "firebase", val token: String) : MaskableJsonElement {

            override fun asString(masked: Boolean) =
                    "Verification(backend='$backend', token='${maskedValue(token, masked)}')"

            override fun toString() = asString(true)
        }
    }

    data class Response(
            val userId: String,
            val password: String,
            val restore: Restore?,
            val reconnect: Boolean? = null) : MaskableJsonElement {

        private fun maskedPassword(masked: Boolean) = maskedValue(password, masked)

        /**
         * restore is printed through its own data-class toString, which does not go through
         * maskedValue.
         */
        override fun asString(masked: Boolean) =
                "Response(userId='$userId', password='${maskedPassword(masked)}', restore=$restore, reconnect=$reconnect)"

        override fun toString() = asString(true)
    }

    companion object {
        const val NAME = "user_create"
    }

    override val requiresReady = false
}
