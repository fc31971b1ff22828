/*
 * Passes the captured value to the slot writer's K and ignores the applier and remember manager.
 */
package unnamed

class SlotsInitializer(private val value: Any?) : Function3<Applier<out Any>, SlotWriter, RememberManager, Unit> {

    override fun invoke(applier: Applier<out Any>, slots: SlotWriter, rememberManager: RememberManager) {
        slots.K(value)
    }
}
