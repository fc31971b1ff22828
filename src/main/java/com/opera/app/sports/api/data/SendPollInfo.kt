/*
 * Carries a poll's id, its float poll values and its vote total, with identity based on id alone.
 */
package com.opera.app.sports.api.data

import java.util.Arrays
import com.squareup.moshi.Json

data class SendPollInfo(
   @Json(name = "id") @JvmField val id: Int,
   @Json(name = "polls") @JvmField val polls: Array<Float>,
   @Json(name = "vote_sum") @JvmField val voteSum: Int
) {
   // Two instances are equal when their ids match; polls and voteSum are ignored.
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else {
         val otherClass: Class<*>? = other?.javaClass
         return if (SendPollInfo::class.java == otherClass) id == (other as SendPollInfo).id else false
      }
   }

   /**
    * Returning id keeps hashing consistent with equals, so instances with the same id land in the
    * same hash bucket.
    */
   override fun hashCode(): Int {
      return id
   }

   override fun toString(): String {
      val builder = StringBuilder("SendPollInfo(id=").append(id).append(", polls=")
      // Arrays.toString prints the array's elements instead of its identity.
      val pollsText: String = Arrays.toString(polls)
      val votes: Int = voteSum
      val suffix: Char = ')'
      builder.append(pollsText).append(", voteSum=")
      builder.append(votes)
      builder.append(suffix)
      return builder.toString()
   }
}
