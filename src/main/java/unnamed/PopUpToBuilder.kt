/*
 * Serves as a builder lambda that copies the owner entry's destinationId into the
 * NavOptionsBuilder.
 */
package unnamed

class PopUpToBuilder(@JvmField val owner: NavBackStackEntry2) :
    (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.destinationId = owner.destinationId
    }
}
