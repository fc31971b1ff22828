/*
 * Wraps another file system so that opening a sink first creates any missing directories along the
 * path, then hands the call to the delegate.
 */
package unnamed

public class ParentCreatingFileSystem(fileSystem: StorageSystem) : DelegatingFileSystem(fileSystem) {
    override fun sinkWithParents(file: FsPath): ByteSinkBase {
        var firstMissingParentDir = file.prepare()
        if (firstMissingParentDir != null) {
            val missingParentDirs = DequeBuffer<FsPath>()
            // The walk stops at null or at the first path that already exists.
            while (firstMissingParentDir != null && !exists(firstMissingParentDir)) {
                // addFirst reverses the walk, so the last path reached is created first.
                missingParentDirs.addFirst(firstMissingParentDir)
                firstMissingParentDir = firstMissingParentDir.prepare()
            }

            val iterator = missingParentDirs.iterator()

            while (iterator.hasNext()) {
                val element = iterator.next()
                createDirectory(element)
            }
        }

        DelegatingFileSystem.checkPathParameter(file, "sink", "file")
        return this.delegate.sinkWithParents(file)
    }
}
