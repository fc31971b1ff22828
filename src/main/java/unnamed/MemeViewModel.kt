package unnamed

import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.hype.account.protocol.UserData
import com.opera.hype.image.ImageUpload
import com.opera.hype.meme.protocol.MemeTemplateData
import com.opera.hype.net.Requests
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The meme drawer's templates: the account's `meme_templates` from the server, shown by their
 * uploaded image, and the templates made here in the editor, which are uploaded as meme templates
 * and shown by the editor's preview.
 */
class MemeViewModel(
    private val requests: Requests,
    private val imageUpload: ImageUpload,
    private val accountProvider: AccountProvider,
    private val imageLoader: ImageUrlBuilder,
) : ViewModel() {

    private val memeList = MutableStateFlow<List<Meme>>(emptyList())
    val memes: StateFlow<List<Meme>> = memeList.asStateFlow()

    /** Work that needs the drawer's fragment, such as telling of a failed upload. */
    val pendingActions = ArrayList<UiActionListener<(Fragment) -> Unit>>()

    init {
        viewModelScope.launch {
            val result = requests.send(UserData(listOf(UserData.KEY_MEME_TEMPLATES))).awaitResult()
            val templates = result.data?.memeTemplates ?: return@launch
            memeList.value = memeList.value + templates.map {
                Meme(it, Meme.Preview(imageLoader.buildUri(it.imageId)))
            }
        }
    }

    /**
     * Uploads the template image [uri] as a meme template and adds [data] with the upload id to the
     * drawer, shown by [previewUri]. Throws when there is no image; a failed upload is told through
     * [pendingActions].
     */
    fun exportTemplate(uri: Uri?, data: MemeTemplateData, previewUri: Uri) {
        if (uri == null) throw MemeExportException("No template image")
        viewModelScope.launch {
            val account = accountProvider.awaitAccount()
            val imageId = account?.let {
                imageUpload.upload(it, uri, null, ImageUpload.UploadType.MEME_TEMPLATE)
            }
            if (imageId == null) {
                val failure: (Fragment) -> Unit = { fragment ->
                    fragment.context?.let {
                        Toast.makeText(it, "Failed to export a meme template", Toast.LENGTH_LONG).show()
                    }
                }
                for (listener in ArrayList(pendingActions)) listener.accept(failure)
                return@launch
            }
            memeList.value = listOf(Meme(data.copy(imageId = imageId), Meme.Preview(previewUri))) + memeList.value
        }
    }
}
