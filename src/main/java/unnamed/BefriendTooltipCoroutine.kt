package unnamed

class BefriendTooltipCoroutine(
    private val owner: RouletteActionsFragment
) {

    suspend fun run() {
        // After 5 seconds, any tooltip still showing is dismissed and the stored reference is
        // cleared.
        DelayUtils.delay(5_000L)

        val properties = RouletteActionsFragment.properties[1]
        val befriendTooltip = owner.befriendTooltip
        val tooltip = befriendTooltip.getValue(owner, properties)
        tooltip?.dismiss()

        befriendTooltip.setValue(null, RouletteActionsFragment.properties[1])

    }

}
