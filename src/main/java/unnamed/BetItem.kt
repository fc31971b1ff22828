/*
 * Immutable value pairing a TipData model with its showBg flag.
 */
package unnamed

data class BetItem(
    val model: TipData,
    val showBg: Boolean
)
