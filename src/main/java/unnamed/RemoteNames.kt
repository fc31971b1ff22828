/*
 * Holds ImageSaver's simple class name. The !! throws if that name is null.
 */
package unnamed

object RemoteNames {
    val imageSaverName = ImageSaver::class.simpleName!!
}
