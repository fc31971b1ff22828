/*
 * Manages image and avatar files in internal and external storage, using the internal directory
 * when no external one exists. Housekeeping first moves an old external avatar into the internal
 * permanent directory. It then deletes empty external permanent files, and day-old files from the
 * cached and temporary directories. Each sweep calls ensureActive between files, so cancellation
 * can stop it part way while earlier deletions remain.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class FileManager(private val context: Context, val dispatchers: DispatcherProvider) {

    suspend fun cleanUp() {
        cleanUpTemporaryImages()
        getFileDirectory(StorageLocation.EXTERNAL, FileKind.PERMANENT)?.listFiles()?.let { files ->
            for (file in files) {
                coroutineContext.ensureActive()
                // Only empty files are removed here, and age is not checked.
                if (file.length() <= 0) {
                    val result = file.delete()
                    Logger.tag("FileManager").debug("Deleting an external (empty) image: $file. Success: $result")
                }
            }
        }
    }

    suspend fun deleteOldFiles(folder: File?, filter: FilenameFilter) {
        if (folder == null) return
        // The cutoff is the current time minus 86,400,000 ms (one day). Files modified at or
        // before it are deleted.
        val date = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        // listFiles returns null for a missing or unreadable folder, which skips the sweep.
        folder.listFiles(filter)?.let { files ->
            for (file in files) {
                coroutineContext.ensureActive()
                if (file.lastModified() <= date) {
                    val result = file.delete()
                    Logger.tag("FileManager").debug("Deleting an internal image: $file. Success: $result")
                }
            }
        }
    }

    suspend fun cleanUpTemporaryImages() {
        // If external storage is unavailable, both calls resolve to the internal directory, and
        // the second pass repeats the sweep.
        val jpgFilter = LogFileFilter(2)
        deleteOldFiles(getFileDirectory(StorageLocation.EXTERNAL, FileKind.CACHED), jpgFilter)
        deleteOldFiles(getFileDirectory(StorageLocation.INTERNAL, FileKind.CACHED), jpgFilter)

        deleteOldFiles(getFileDirectory(StorageLocation.EXTERNAL, FileKind.TEMPORARY), PrefixFilenameFilter(1))
        deleteOldFiles(getFileDirectory(StorageLocation.INTERNAL, FileKind.TEMPORARY), PrefixFilenameFilter(1))
    }

    /**
     * The file is only named here and not created, so an avatar that was never written has length
     * 0.
     */
    suspend fun getAvatar(isTempFile: Boolean): File = withContext(dispatchers.io()) {
        val location = if (isTempFile) FileKind.TEMPORARY else FileKind.PERMANENT
        File(getFileDirectory(StorageLocation.INTERNAL, location), PROFILE_PIC_FILENAME)
    }

    /** Deletes every file the chat keeps, of each kind, internal and external (Hype.reset). */
    fun clear() {
        for (location in listOf(StorageLocation.INTERNAL, StorageLocation.EXTERNAL)) {
            for (kind in FileKind.values()) {
                // Calls getDirectory directly, so there is no external-to-internal fallback. The
                // directories themselves stay; only their contents are deleted.
                location.getDirectory(context, kind)?.listFiles()?.forEach { it.deleteRecursively() }
            }
        }
    }

    fun getFileDirectory(storageLocation: StorageLocation, fileKind: FileKind): File? {
        val fileDir = storageLocation.getDirectory(context, fileKind)
        // Falls back one step only: a missing internal directory returns null.
        return if (fileDir == null && storageLocation == StorageLocation.EXTERNAL)
            getFileDirectory(StorageLocation.INTERNAL, fileKind) else fileDir
    }

    suspend fun migrateAvatar() {
        try {
            // No need to migrate if there is no old profile picture or a new one is already set.
            val oldAvatarFile = context.getExternalFilesDir("hype")
                ?.let { File(it, PROFILE_PIC_FILENAME) }
                ?.takeIf { it.length() > 0 }
                ?: return
            val newAvatarFile = getAvatar(false)
            coroutineContext.ensureActive()
            // A non-empty new avatar is never overwritten, and the old file is then left where it
            // is.
            if (newAvatarFile.length() > 0) return

            // Copies before deleting, so a failed copy keeps the old file for a later run.
            // CancellationException from ensureActive is not an IOException and propagates.
            oldAvatarFile.copyTo(newAvatarFile, overwrite = true)
            oldAvatarFile.delete()
            Logger.tag("FileManager").info("The avatar picture was successfully moved from $oldAvatarFile to $newAvatarFile")
        } catch (e: IOException) {
            Logger.tag("FileManager").error(e, "Couldn't migrate avatar file")
        }
    }

    suspend fun newImage(storageLocation: StorageLocation, fileKind: FileKind, extension: String): File? = withContext(dispatchers.io()) {
        val fileDir = getFileDirectory(storageLocation, fileKind)
        try {
            // createTempFile puts a unique part between the prefix and the extension. Given a null
            // directory, it uses the default temporary directory.
            File.createTempFile("img", extension, fileDir).also {
                Logger.tag("FileManager").debug("File created: $it")
            }
        } catch (e: IOException) {
            Logger.tag("FileManager").error(e, "Couldn't create an image file")
            null
        }
    }

    suspend fun runHouseKeeping() {
        migrateAvatar()
        cleanUp()
    }

    companion object {
        private const val PROFILE_PIC_FILENAME = "profile.png"
    }
}
