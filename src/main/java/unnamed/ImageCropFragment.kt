/*
 * Hosts a square image crop step. On first creation it reserves a temporary internal output image,
 * reads the source Uri and OutputProperties from the activity's intent, builds UCrop options from
 * them and places the resulting UCropFragment in its container. The crop button asks that child to
 * crop and save. UCrop reports back through the callback methods: the button is disabled while
 * UCrop is loading, and on success the output Uri is stored in the intent and the screen is
 * replaced by EditorFragment on the back stack. A missing output location or missing input
 * finishes the activity.
 */
package unnamed

import android.app.Activity.RESULT_OK
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import com.opera.hype.file.HypeFileProvider
import com.opera.hype.image.editor.EditorFragment
import com.opera.hype.ui.databinding.HypeCropImageFragmentBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class ImageCropFragment : Fragment(), UCropFragmentCallback {

    private var views: HypeCropImageFragmentBinding by autoCleared()
    private var uCropFragment: UCropFragment by autoCleared()

    @Inject
    internal lateinit var fileManager: FileManager

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that fileManager is already set when
        // onViewCreated reads it.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = HypeCropImageFragmentBinding.inflate(inflater, container, false)
        views.cropButton.setOnClickListener {
            uCropFragment.cropAndSaveImage()
        }
        return views.root
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Only the first creation builds the crop child; after recreation the child fragment
        // manager has already restored it.
        if (state == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                val outputUri = fileManager
                    .newImage(StorageLocation.INTERNAL, FileKind.TEMPORARY, "")
                    ?.let { HypeFileProvider.getUri(requireContext(), it) }
                // Without an output location there is nothing to crop into, so the activity is
                // closed.
                if (outputUri == null) {
                    assert(false) { "outputUri == null" }
                    requireActivity().finish()
                    return@launch
                }

                val input = requireActivity().intent.extras
                val inputUri = input?.getParcelableCompat(Uri::class.java, "input-uri") as Uri?
                val props = if (input == null || inputUri == null) {
                    null
                } else {
                    input.getParcelableCompat(OutputProperties::class.java, "output-properties") as OutputProperties?
                }

                val uCrop = if (inputUri == null || props == null) {
                    null
                } else {
                    UCrop.of(inputUri, outputUri)
                        .withOptions(
                            UCrop.Options().apply {
                                // Bottom controls, frame and grid are hidden and the aspect ratio
                                // is fixed at 1:1, so the result is always square.
                                setHideBottomControls(true)
                                setShowCropFrame(false)
                                setShowCropGrid(false)

                                withAspectRatio(1f, 1f)

                                // maxSize is optional; when it is set, its two components cap the
                                // result width and height.
                                props.maxSize?.also { (x, y) -> withMaxResultSize(x, y) }

                                setCompressionQuality(props.compressionQuality)
                                setCompressionFormat(props.compressionFormat)
                            }
                        )
                }
                if (uCrop == null) {
                    assert(false) { "uCropFragmentArguments == null" }
                    requireActivity().finish()
                    return@launch
                }

                uCropFragment = uCrop.fragment
                childFragmentManager.commit {
                    replace(R.id.image_crop_fragment_container, uCropFragment)
                }
            }
        } else {
            // This relies on the restored UCropFragment being the first child, since
            // cropAndSaveImage and loadingProgress both use this field.
            uCropFragment = childFragmentManager.fragments[0] as UCropFragment
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        // Only RESULT_OK is handled; any other result code leaves the screen as it is.
        when (result.mResultCode) {
            RESULT_OK -> {
                // This overwrites the input-uri extra, so later reads of that key get the cropped
                // file rather than the source.
                requireActivity().intent.putExtra(
                    "input-uri",
                    result.mResultData.getParcelableExtraCompat(UCrop.EXTRA_OUTPUT_URI, Uri::class.java)
                )
                parentFragmentManager.commit {
                    addToBackStack(null)
                    replace(R.id.content, EditorFragment())
                }
            }
        }
    }

    override fun loadingProgress(showLoader: Boolean) {
        // The button stays disabled while UCrop shows its loader, which blocks a second crop
        // request during a save.
        views.cropButton.isEnabled = !showLoader
    }
}
