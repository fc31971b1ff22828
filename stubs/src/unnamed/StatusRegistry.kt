// Stand-in for that library's status registry (see StatusEvent): the lock its status updates are taken under.
package unnamed

object StatusRegistry {
    @JvmField
    val lock = Any()
}
