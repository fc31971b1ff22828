/*
 * Builds the request named by NAME that is sent for one room id with a list of notification types,
 * and expects a Unit response. Args.create derives that list from a Flags set.
 */
package com.opera.hype.notifications.protocol

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import unnamed.Flags
import unnamed.NotificationType

class MuteNotifications(override val args: Args) : Request<Unit>(
    name = NAME,
    args = args,
    responseType = Unit::class.java,
) {

    data class Args(val mucId: String, val notificationTypes: List<NotificationType>?) :
        Command.Args {
        override fun asString(includeToken: Boolean): String {
            return toString()
        }

        /**
         * True only for an empty list; a null list gives false.
         */
        val isUnmute get() = notificationTypes?.isEmpty() ?: false

        companion object {
            fun create(mucId: String, notifications: Flags): Args {
                val allNotifications = NotificationType.Flag.values.map { it.value }
                // Keeps every type whose flag is not in notifications; e.g. with three types and
                // only the first flag set, the two others remain. If no flag is set the result is
                // null, and if all are set it is empty.
                val list = allNotifications.filterNot {
                    notifications.contains(it.flag)
                }
                return Args(
                    mucId = mucId,
                    notificationTypes = if (allNotifications == list) null else list
                )
            }
        }
    }

    companion object {
        const val NAME = "mute_notifications"
    }
}
