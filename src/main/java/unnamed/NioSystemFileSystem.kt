/*
 * A FileSystem built on java.nio.file. move does an atomic rename that replaces the target and
 * converts NIO errors to java.io errors. metadata reads basic attributes without following links
 * and builds FileMetadata, reporting zero timestamps as null.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

internal class NioSystemFileSystem : FileSystem() {
    override fun move(source: FsPath, target: FsPath) {
        try {
            Files.move(
                source.toNioPath(),
                target.toNioPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING,
            )
        } catch (e: NoSuchFileException) {
            // Callers see a missing source as a java.io FileNotFoundException that keeps the NIO
            // message.
            throw FileNotFoundException(e.message)
        } catch (_: UnsupportedOperationException) {
            // Thrown when the file system cannot move atomically; no copy fallback is attempted.
            throw IOException("atomic move not supported")
        }
    }

    override fun metadata(path: FsPath): FileMetadata? {
        val nio = path.toNioPath()
        val attrs = try {
            Files.readAttributes(nio, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (_: FileSystemException) {
            return null
        }
        // Because of NOFOLLOW_LINKS, attrs describe the link itself, so its target is read
        // separately and parsed without validation.
        val symlinkTarget = if (attrs.isSymbolicLink) Files.readSymbolicLink(nio) else null
        return FileMetadata(
            isRegularFile = attrs.isRegularFile,
            isDirectory = attrs.isDirectory,
            symlinkTarget = symlinkTarget?.let { FsPath.parse(it.toString(), validate = false) },
            size = attrs.size(),
            createdAtMillis = attrs.creationTime()?.toMillisOrNull(),
            lastModifiedAtMillis = attrs.lastModifiedTime()?.toMillisOrNull(),
            lastAccessedAtMillis = attrs.lastAccessTime()?.toMillisOrNull(),
        )
    }

    override fun toString(): String = "NioSystemFileSystem"

    /**
     * With toMillisOrNull, a creation time of 0 ms becomes null, while 1500 ms stays 1500.
     */
    companion object {

        // A zero timestamp means the file system does not report this time
        @JvmStatic
        fun FileTime.toMillisOrNull(): Long? =
            toMillis().takeIf { it != 0L }
    }
}
