/*
 * Turns a stream of polls with their options into a stream of display models. It wraps each
 * downstream collector so that every upstream value is converted and re-emitted in order. A null
 * upstream value, or a poll whose options do not number exactly three, is emitted as null.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MatchPollChoice as UserChoice

class MatchPollFlow(
  val upstream: Flow<MatchPollWithOptions?>
) : Flow<MatchPollModel?> {

  override suspend fun collect(collector: FlowCollector<MatchPollModel?>) {
    val delegate = MatchPollCollector(collector)

    upstream.collect(delegate)
  }

  class MatchPollCollector(
    val collector: FlowCollector<MatchPollModel?>
  ) : FlowCollector<MatchPollWithOptions?> {
    override suspend fun emit(value: MatchPollWithOptions?) {
      val data = if (value != null) {
        // Options are sorted by position so that indexes 0, 1 and 2 fill the first, second and
        // third slots; with positions 2, 0, 1, the option at position 0 becomes first.
        val options = value.options.sortedWith(PollOptionOrder())
        val poll = value.poll
        if (options.size == 3) {
          // Only the first selected option in position order counts, and with none selected the
          // choice is NONE.
          val userChoice = when {
            options[0].userSelected -> UserChoice.FIRST
            options[1].userSelected -> UserChoice.SECOND
            options[2].userSelected -> UserChoice.THIRD
            else -> UserChoice.NONE
          }
          MatchPollModel(
            matchId = poll.matchId,
            ruleId = poll.ruleId,
            firstOption = options[0].toModel(),
            secondOption = options[1].toModel(),
            thirdOption = options[2].toModel(),
            votes = poll.votes,
            closed = poll.closed,
            title = poll.title,
            userChoice = userChoice
          )
        } else  {
          null
        }
      } else {
        null
      }
      collector.emit(data)
    }

  }
}

/** Options in their stored position order. */
class PollOptionOrder : Comparator<MatchPollOption> {
  override fun compare(a: MatchPollOption, b: MatchPollOption) = a.position.compareTo(b.position)
}

private val MatchPollOption.userSelected: Boolean get() = selected

private fun MatchPollOption.toModel() = MatchPollModelOption(title, iconUrl, proportion, showIconFromClient)
