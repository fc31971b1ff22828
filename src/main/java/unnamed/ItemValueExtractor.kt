/*
 * Maps a MatchFullData to its match's event id, returned as Any.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ItemValueExtractor: Lambda<Any>(1), Function1<MatchFullData, Any> {
  override fun invoke(matchData: MatchFullData): Any {
    return matchData.match.eventId
  }
}
