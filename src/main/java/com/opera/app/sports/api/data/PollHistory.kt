/*
 * Plain value holder pairing a poll key with match, question, poll id, count and start time.
 */
package com.opera.app.sports.api.data

data class PollHistory(
    val pollKey: String,
    val matchId: String,
    val questionId: Int,
    val pollId: Int,
    val pollCount: Int,
    val pollStartTime: Long
)
