/*
 * Pairs a push entry id with a timestamp; equality compares both values.
 */
package com.opera.app.sports.push.data

internal data class PushHistory(val entryId: String, val timestamp: Long)
