package unnamed

import android.net.Uri
import com.opera.hype.image.editor.ChangeHistory
import kotlinx.coroutines.flow.MutableStateFlow

/** What the meme editing UI is asked to do. */
sealed class EditMemeAction {
    /** Let the user pick an image for the meme. */
    object OpenImagePicker : EditMemeAction()
}

/**
 * The meme being edited ([memeState]), whether tip tokens are enabled for it ([flagState]), and
 * the image the user picked for it, which goes on to be cropped ([Action.CropImage]).
 */
class EditMemeViewModel : ActionViewModel<EditMemeViewModel.Action>() {
    sealed class Action {
        data class EditMeme(val meme: Meme) : Action()

        /** Crop [uri] for the meme; [requestedBy] is the action that opened the picker. */
        data class CropImage(val uri: Uri, val requestedBy: EditMemeAction?) : Action()
    }

    /** Listeners of the UI actions (EditMemeUi shows the image picker). */
    val actions = ArrayList<UiActionListener<EditMemeAction>>()

    val memeState = MutableStateFlow<Meme?>(null)
    val flagState = MutableStateFlow(false)

    /** Records this editor's usage events. */
    val statsEvents = StatsManager()

    /** The action that opened the image picker, if one is open. */
    var imagePickerAction: EditMemeAction? = null

    fun cropImage(uri: Uri, requestedBy: EditMemeAction?) = sendAction(Action.CropImage(uri, requestedBy))

    /** The image editor's result: the edited image [uri] becomes the meme's preview; [model] is its edit history. */
    fun onImageEdited(uri: Uri, model: ChangeHistory) {
        editedImageModel = model
        memeState.value = memeState.value?.copy(preview = Meme.Preview(uri))
    }

    /** The edit history of the last edited image, if any. */
    var editedImageModel: ChangeHistory? = null
}
