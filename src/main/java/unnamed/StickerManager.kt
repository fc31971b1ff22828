/*
 * Keeps local sticker storage in step with the server. Finished uploads push sticker metadata,
 * user data and account restores write sticker sets through the DAO, and saveMySticker turns an
 * image uri into a sticker of the user's own. The database and DAO are resolved lazily on first
 * access. Most writes are launched on mainScope, so the callbacks return before the work finishes.
 */
package unnamed

import android.net.Uri
import androidx.room.RoomDatabase
import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UpdateData
import com.opera.hype.account.protocol.UserData
import com.opera.hype.image.ImageManager
import com.opera.hype.media.MediaRecord
import com.opera.hype.media.MediaUploader
import com.opera.hype.net.Requests
import com.opera.hype.sticker.StickerMediaData
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StickerManager(
    private val mainScope: CoroutineScope,
    private val imageManager: ImageManager,
    private val requests: Requests,
    lazyDb: dagger.Lazy<RoomDatabase>,
    lazyDao: dagger.Lazy<StickerDao>
) : MediaUploader.MediaUploadListener, AccountRestoreListener {

    internal val db by lazyDb
    internal val dao by lazyDao

    override fun onUploaded(media: MediaWithImage) {
        // Uploads of any other media type are ignored.
        if (media !is StickerMedia) return
        mainScope.launch {
            // The send is launched without being awaited, so onUploaded returns at once.
            requests.send(UpdateData(UpdateData.Args.sticker(media)))
        }
    }

    override suspend fun onAccountCreated() = Unit

    override suspend fun onUserData(response: UserData.Response) {
        // Missing sticker sets leave stored data untouched, and the mapping runs on the caller
        // before the launch.
        response.stickerSets?.let { setsDatas ->
            val stickerSets = setsDatas.map { it.toStickerSetWithStickers() }
            mainScope.launch {
                stickerSets.forEach { dao.upsert(it) }
            }
        }
    }

    // Returns the saved sticker, or null if no image could be created from the uri
    suspend fun saveMySticker(uri: Uri, isAnimated: Boolean): StickerMedia? {
        // When no image can be made, nothing is written.
        val image = imageManager.createImage(uri, false, false, false) ?: return null
        // A random UUID gives every save a new id, so saving the same uri twice yields two
        // stickers.
        val mediaData = StickerMediaData(UUID.randomUUID().toString(), isAnimated, image)
        val record = dao.saveMedia(MediaRecord(mediaData), true)
        val stickerMedia = StickerMedia(record)
        // add to my stickers
        dao.insertSticker(StickerEntry("_my", stickerMedia.mediaId))
        return stickerMedia
    }

    override fun onRestore(restore: Register.Restore?) {
        val stickerSets = restore?.userData?.stickerSets?.map { it.toStickerSetWithStickers() }
        val stickers = restore?.userData?.stickers?.mapValues { it.value.toStickerMediaProtocolData() }
        // Callers of onRestore can't await this write.
        mainScope.launch {
            dao.restoreStickers(stickerSets, stickers)
        }
    }

}
