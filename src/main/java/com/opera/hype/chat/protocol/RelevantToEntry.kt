/*
 * Wraps a set of user ids that may itself be null.
 */
package com.opera.hype.chat.protocol

data class RelevantToEntry(
    val userIds: Set<String>?
)
