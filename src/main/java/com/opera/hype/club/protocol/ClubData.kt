/*
 * Wraps a club identifier as a single string with value equality.
 */
package com.opera.hype.club.protocol

data class ClubData(val id: String)
