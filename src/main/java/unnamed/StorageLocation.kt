package unnamed

import android.content.Context
import java.io.File

/**
 * Where a file is stored: the app's internal storage or its external (shared) app directories.
 */
sealed class StorageLocation {

    /** The folder for files of this kind, created when missing; null when it cannot be had. */
    fun getDirectory(context: Context, fileKind: FileKind): File? {
        val base = baseDirectory(context, fileKind) ?: return null
        val dir = File(base, fileKind.folderName)
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }

    protected abstract fun baseDirectory(context: Context, fileKind: FileKind): File?

    object Internal : StorageLocation() {
        override fun baseDirectory(context: Context, fileKind: FileKind): File? =
            if (fileKind.inCache) context.cacheDir else context.filesDir
    }

    object External : StorageLocation() {
        override fun baseDirectory(context: Context, fileKind: FileKind): File? =
            if (fileKind.inCache) context.externalCacheDir else context.getExternalFilesDir(null)
    }

    companion object {
        @JvmField
        val INTERNAL: Internal = Internal

        @JvmField
        val EXTERNAL: External = External
    }
}
