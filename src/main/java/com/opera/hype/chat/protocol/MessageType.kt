/*
 * Lists the message kinds the protocol knows and maps each one to its wire id, which is the
 * constant name in lower case.
 */
package com.opera.hype.chat.protocol

import java.util.Locale

enum class MessageType {
    ACK,
    COMPOSE_STATUS,
    DELETE,
    EDIT_TEXT,
    ENCRYPTED,
    IMAGE,
    LIKE,
    REACTION,
    MEDIA,
    TEXT,
    STICKER,
    DELETE_ALL,
    TRUNCATED;

    /**
     * Example: DELETE_ALL gives "delete_all".
     */
    fun id(): String = name.lowercase(Locale.ENGLISH)

    companion object {
        // Matching ignores case, so "EDIT_TEXT" and "edit_text" both give EDIT_TEXT; an unknown
        // type gives null.
        fun fromCommand(type: String): MessageType? {
            return values().firstOrNull { it.id() == type.lowercase(Locale.ENGLISH) }
        }
    }
}
