/*
 * Builds the editor's last screen in code: a black vertical column with the preview filling the
 * free space, a name field kept in step with the shared view model's outputName, and a save
 * button. Once the view exists, the view model's resultImageState supplies the preview image.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The meme template editor's last step: the rendered template and its name. Save finishes the
 * editor, which returns the template with its preview and name.
 */
class FollowUpFragment : Fragment() {
    /**
     * Scoped to the activity, so the editor's other steps read and write the same outputName and
     * result image.
     */
    private val viewModel: MemeTemplateEditorViewModel by activityViewModels()
    private var preview: ImageView by autoCleared()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        preview = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
        }
        // setText runs before the listener is attached, so filling in the stored name does not
        // write it back to the view model.
        val name = EditText(context).apply {
            setHint(R.string.hype_meme_template_name_hint)
            setText(viewModel.outputName.value)
            doAfterTextChanged { viewModel.outputName.value = it?.toString().orEmpty() }
        }
        val save = Button(context).apply {
            setText(R.string.hype_meme_template_save)
            setOnClickListener { viewModel.saveImage() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A clickable root takes every touch, so taps don't fall through to views underneath
            // this screen.
            isClickable = true
            // A height of 0 with weight 1 gives the preview whatever height the name field and
            // button leave.
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(name, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(save, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            setBackgroundColor(Color.BLACK)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected in the view's lifecycle scope, so collection ends with the view and never sets
        // a bitmap on a destroyed view's preview.
        viewModel.resultImageState
            .onEach { preview.setImageBitmap(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
