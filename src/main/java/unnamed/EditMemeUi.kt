/*
 * Connects a fragment to its EditMemeViewModel for picking images while editing a meme. While the
 * fragment is started, it collects the view model's actions. An OpenImagePicker action creates a
 * temporary internal image file, wraps its uri in a pick intent and launches that through a result
 * launcher. An OK result passes the chosen uri and the view model's imagePickerAction to
 * cropImage. editMeme sets the view model's meme and flag state and then sends an EditMeme action.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.opera.hype.file.HypeFileProvider
import kotlinx.coroutines.launch

/**
 * UI for editing a meme.
 */
class EditMemeUi(
    private val fragment: Fragment,
    private val fileManager: FileManager,
) {
    val viewModel by fragment.viewModels<EditMemeViewModel>()

    /**
     * The launcher is registered while this object is built, so the object must be constructed
     * while the fragment is still being created, as the Activity Result API requires.
     */
    private val imagePickerLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { showImagePicker(it) }

    interface EditMemeUiFactory {
        fun create(fragment: Fragment): EditMemeUi
    }

    init {
        fragment.lifecycleScope.launch {
            // Collection restarts each time the fragment reaches STARTED and is cancelled when it
            // drops below it, so actions are consumed only during that window.
            fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.actions.observeWithLifecycle(fragment, UiActionListener(::consumeAction))
            }
        }
    }

    private fun consumeAction(action: EditMemeAction) {
        if (action is EditMemeAction.OpenImagePicker) {
            openImagePicker()
        }
    }

    private fun showImagePicker(activityResult: ActivityResult) {
        // Cancelled or failed picks end here and never reach the view model.
        if (activityResult.resultCode != Activity.RESULT_OK) return
        handleImagePickerData(
            fragment.requireContext(),
            activityResult.data,
        ) { uri ->
            val action = viewModel.imagePickerAction
            viewModel.cropImage(uri, action)
        }
    }

    private fun openImagePicker() {
        fragment.lifecycleScope.launch {
            // This can be null when the file manager creates no file, and the null is passed to
            // the intent builder unchanged.
            val temporaryFileUri = getTemporaryFileUri()
            val intent = makeContentIntentForImage(
                fragment.requireContext(),
                temporaryFileUri,
            )
            imagePickerLauncher.launch(intent)
        }
    }

    private suspend fun getTemporaryFileUri(): Uri? {
        val context = fragment.requireContext()
        return fileManager.newImage(
            StorageLocation.INTERNAL,
            FileKind.TEMPORARY,
            "",
        )?.let { fileItem ->
            HypeFileProvider.getUri(context, fileItem)
        }
    }

    /** Opens [meme], picked in the meme drawer of [fragment], for editing. */
    @Suppress("UNUSED_PARAMETER")
    fun showDialog(fragment: Fragment, meme: Meme) = editMeme(meme, false)

    /**
     * Initializes to edit given [meme].
     */
    fun editMeme(meme: Meme, isTipTokenEnable: Boolean) {
        with(viewModel) {
            this.memeState.value = meme
            flagState.value = isTipTokenEnable
            // Always null here, so nothing is logged.
            val source: StatsEvent.Category.Event? = null
            source?.let { statsEvents.track(it.event) }
            sendAction(EditMemeViewModel.Action.EditMeme(meme))
        }
    }
}
