/*
 * Pairs a string id with a numeric sequence number as one immutable value.
 */
package com.opera.hype.chat.sequence.protocol

data class SequenceData(val id: String, val no: Long)
