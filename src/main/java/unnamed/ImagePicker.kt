/*
 * Takes a Fragment through choosing or capturing an image, then editing it, and returns the edited
 * image through onPicked. All activity-result launchers are registered when the object is
 * constructed, so an instance must be created while the fragment can still register them. Picking
 * runs chooser → onPickResult → launchEditor. Capturing runs camera permission → capture intent
 * writing to the model's takeResult URI → onTakeResult → launchEditor. launchEditor gets an output
 * URI from the model and starts the editor activity, whose result reaches onEditResult.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import com.opera.hype.image.ImageTransform
import com.opera.hype.imageeditor.HypeImageEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * outputImageSize sets the editor's maximum output size. enableCrop controls whether launchEditor
 * adds the crop extras.
 */
open class ImagePicker(
    internal val fragment: Fragment,
    private val outputImageSize: Point = Point(2000, 2000),
    private val modelDelegate: Lazy<ImagePickerModel> = fragment.viewModels(),
    internal val enableCrop: Boolean = false,
    internal val onPicked: (data: Uri?, original: Intent?) -> Unit,
) {
    internal val model: ImagePickerModel
        get() = modelDelegate.value

    /**
     * Tied to the view lifecycle, so launched work is cancelled when the view is destroyed;
     * Fragment throws if this is read while there is no view.
     */
    internal val viewScope: CoroutineScope
        get() = fragment.viewLifecycleOwner.lifecycleScope

    /**
     * Subclass hook, called after all built-in extras are set and just before the editor starts.
     */
    open fun configureIntent(intent: Intent) {}

    private val permissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Runs only on a grant, and a denial does nothing; the camera writes to the URI
            // currently held in model.takeResult, and the flag grants it write access there.
            takeImageLauncher.launch(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, model.takeResult.state.value)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            )
        }
    }

    private val pickImageLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onPickResult,
    )

    internal val takeImageLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onTakeResult,
    )

    private val editLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onEditResult,
    )

    fun pickImage() {
        viewScope.launch {
            // A null from requestUri stops the flow before any chooser appears; apart from this
            // null check, the returned value is not used here.
            model.requestUri(true) ?: return@launch
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            val chooser = Intent.createChooser(
                intent,
                fragment.getString(R.string.hype_image_picker_title)
            )
            pickImageLauncher.launch(chooser)
        }
    }

    fun takeImage() {
        viewScope.launch {
            // Same guard as pickImage; the permission result then decides whether the camera
            // starts.
            model.requestUri(true) ?: return@launch
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onPickResult(result: ActivityResult) {
        viewScope.launch {
            // The picked URI comes from the result intent and is null when nothing was returned,
            // in which case launchEditor returns at once.
            launchEditor(
                uri = result.data?.data,
                enableCrop = enableCrop,
            )
        }
    }

    private fun onTakeResult(result: ActivityResult) {
        viewScope.launch {
            // Takes the URI from the model, the same one handed to the camera as EXTRA_OUTPUT,
            // rather than from the result intent.
            launchEditor(
                uri = model.takeResult.state.value,
                enableCrop = enableCrop,
            )
        }
    }

    private fun onEditResult(result: ActivityResult) {
        // Empty results are dropped silently, so onPicked is only ever called with a non-null URI
        // plus the intent that carried it.
        val data = result.data ?: return
        data.data?.let { onPicked(it, data) }
    }

    internal suspend fun launchEditor(uri: Uri?, enableCrop: Boolean) {
        // A null input URI, a null output URI from the model, or a detached fragment each return
        // here without launching the editor.
        uri ?: return
        val output = model.requestUri(false) ?: return
        val context = fragment.activity ?: return
        val inputIntent = Intent(context, HypeImageEditorActivity::class.java).apply {
            // The crop extras bundle the size, quality 70 and the default format into
            // OutputProperties; these values are also set as separate extras below.
            if (enableCrop) {
                putExtra("enable-crop", true)
                putExtra("output-properties", OutputProperties(outputImageSize, 70, ImageTransform.DEFAULT_FORMAT))
            }
            putExtra("input-uri", uri)
            putExtra("output", output)
            putExtra("output-quality", 70)
            putExtra("output-format", ImageTransform.DEFAULT_FORMAT)
            putExtra("output-max-size", outputImageSize)
        }
        configureIntent(inputIntent)
        editLauncher.launch(inputIntent)
    }
}
