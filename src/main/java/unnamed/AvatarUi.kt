package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AvatarUi internal constructor(
    private val fragment: Fragment,
    avatarView: ShapeableImageView,
    private val imageLoader: ImageUrlBuilder,
    private val onImageSet: (avatarSet: Boolean) -> Unit,
    private val onImageChangeByUser: (AvatarSource) -> Unit,
    private val model: AvatarViewModel
) {

    private val imageView: ImageView = avatarView

    private val placeholder: Drawable = EmptyDrawable(-1, -1)

    init {
        // Collection is tied to the view lifecycle, so this needs an existing fragment view.
        model.stageFlow
            .onEach { stage ->
                onImageSet(stage != AvatarStage.INITIAL)
                // The stage's kept picture shows: the temporary one until it is committed, then the final one.
                if (stage != AvatarStage.INITIAL) setImage(stage == AvatarStage.TEMPORARY, true)
            }
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
    }

    suspend fun setTemporaryImage(source: AvatarSource) {
        val success = setImage(true, true)
        if (success) {
            onImageChangeByUser(source)
            // The stage changes only after a successful load, and stageFlow then reports
            // onImageSet again.
            model.stage.value = AvatarStage.TEMPORARY
        }
    }

    /** The account keeps an avatar: removing the photo puts a newly generated one in its place. */
    fun removePhoto() = generateRandomAvatar()

    fun generateRandomAvatar() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (model.generateNewRandomAvatar()) {
                setTemporaryImage(AvatarSource.GENERATED)
            }
        }
    }

    /** Shows the photo the account screen's picker left in the temporary file, as the user's change of avatar. */
    fun refresh() {
        fragment.viewLifecycleOwner.lifecycleScope.launch { setTemporaryImage(AvatarSource.PICKED) }
    }

    suspend fun setImage(temp: Boolean, invalidate: Boolean): Boolean {
        val success = doSetImage(temp, invalidate)
        // Reports an avatar only when loading succeeded and the view shows something other than
        // the shared placeholder instance.
        onImageSet(success && imageView.drawable != null && imageView.drawable != placeholder)
        return success
    }

    private suspend fun doSetImage(temp: Boolean, invalidate: Boolean): Boolean {
        val picasso = imageLoader.picasso
        val uri: Uri? = model.avatarManager.getAvatarUri(temp)

        if (invalidate) {
            // Drops any cached copy for this uri so a file rewritten at the same location is
            // reloaded.
            picasso.invalidate(uri)
        }

        val request = picasso.load(uri).fit().centerCrop().noPlaceholder()
        val success = SuspendingBitmapLoader.awaitIntoView(request, picasso, imageView)

        if (!success) {
            // A temporary image that failed to load falls back to the non-temporary one
            if (temp && imageView.drawable == null) {
                // The fallback's result is ignored, so success stays false and setTemporaryImage
                // won't move the stage to TEMPORARY.
                doSetImage(false, false)
            } else if (imageView.drawable == null) {
                imageView.setImageDrawable(placeholder)
            }
        }

        Logger.tag("Avatar/View").d("Avatar image set: $uri, temporary=$temp, invalidate=$invalidate. Success=$success")
        return success
    }
}
