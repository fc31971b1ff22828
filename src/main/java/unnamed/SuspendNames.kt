/*
 * Holds the kotlin.suspend name; the initializer calls nm0 once on first access.
 */
package unnamed

object SuspendNames {
    val suspendFqName = FqName("kotlin.suspend")

    init {
        nm0(s19.k, Name.identifier("suspend"))
    }
}
