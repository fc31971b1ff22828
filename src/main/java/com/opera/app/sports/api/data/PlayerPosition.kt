/*
 * Maps position strings to enum constants; fromValue matches exactly and case-sensitively, falling
 * back to DEFAULT for unknown strings.
 */
package com.opera.app.sports.api.data

enum class PlayerPosition(val position: String) {
    DEFENDER("defender"),
    FORWARD("forward"),
    KEEPER("keeper"),
    MIDFIELDER("midfielder"),
    DEFAULT("");

    companion object {
        fun fromValue(value: String) = PlayerPosition.values().find {
            it.position == value
        } ?: PlayerPosition.DEFAULT
    }
}
