/*
 * Maps a holder to a PaddedReplacementSpan built from its state.
 */
package unnamed

val StateMapper =
    { data: StateHolder<SequenceEntry> -> PaddedReplacementSpan(data.state) }
