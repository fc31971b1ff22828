/*
 * Shows meme templates in a one-column staggered grid, opens a tapped template in an edit dialog,
 * and lets the user pick and edit an image to export as a new template. Injection and creation of
 * the edit dialog helper happen in onAttach; onViewCreated then collects two flows. The meme list
 * drives both the adapter and a progress/list switch, and chat permissions choose between the
 * content and a placeholder. The meme view model is scoped to the nearest enclosing
 * ChatInputFragment, and the image picker built at construction sends the editor's result into
 * that view model's template export.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.opera.app.sports.R
import com.opera.hype.chat.ChatInputFragment
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.image.editor.ChangeHistory
import com.opera.hype.meme.MemeTemplateEditorActivity
import com.opera.hype.meme.protocol.toTemplateData

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MemeInputFragment : BaseInjectedFragment(R.layout.hype_input_fragment_meme) {
    @Inject
    lateinit var imageLoader: ImageUrlBuilder
    @Inject
    lateinit var editMemeUiFactory: EditMemeUi.EditMemeUiFactory

    private lateinit var editMemeUi: EditMemeUi

    private val chatViewModel by chatInputViewModels()

    // Scoped to the closest enclosing chat input fragment, however deep this fragment is nested.
    private val memeViewModel by viewModels<MemeViewModel>({
        // requireParentFragment throws when a fragment has no parent, so resolving the view model
        // outside any ChatInputFragment fails instead of falling back to another owner.
        var parent = requireParentFragment()
        while (parent !is ChatInputFragment) {
            parent = parent.requireParentFragment()
        }
        parent
    })

    init {
        // The result callback reads the editor's preview URI, change history and name from the
        // returned intent; a missing name becomes an empty string, and nothing is exported when
        // the preview URI is absent.
        object : ImagePicker(
            this,
            modelDelegate = viewModels<ImagePickerModel>(),
            onPicked = { uri, intent ->
                val imageUri = intent?.getParcelableExtraCompat("image-editor-output-preview", Uri::class.java)
                val model =
                    intent?.getParcelableExtraCompat("image-editor-output-model", ChangeHistory::class.java)
                val name = intent?.getStringExtra("image-editor-output-name") ?: ""
                val data = model.toTemplateData("", name)
                if (imageUri != null) {
                    try {
                        // An export failure is logged together with the template data and shown as
                        // a long toast; the toast is skipped when the fragment has no context.
                        memeViewModel.exportTemplate(uri, data, imageUri)
                    } catch (e: MemeExportException) {
                        val message = "Failed to export a meme template: ${e.message}"
                        Logger.forTag("Memes").warn(null, message)
                        Logger.forTag("Memes").warn(null, "Template data: $data")
                        context?.let {
                            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        ) {
            // The editor is asked for full-quality PNG output no larger than 2000×2000, and the
            // intent is aimed explicitly at the template editor activity.
            override fun configureIntent(intent: Intent) {
                intent.apply {
                    putExtra("output-quality", 100)
                    putExtra("output-format", Bitmap.CompressFormat.PNG)
                    putExtra("output-max-size", Point(2000, 2000))
                    setClass(requireContext(), MemeTemplateEditorActivity::class.java)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Both fields are set before super.onAttach, so they are ready before any later lifecycle
        // callback runs; editMemeUi is created again on each attach.
        AppComponentHolder.component().injectMemeInputFragment(this)
        editMemeUi = editMemeUiFactory.create(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)
        val binding = SwitcherLayoutBinding.bind(view)
        // The child indices are looked up once, so the collector below can switch views by index.
        val progressIndex = binding.contentSwitcher.indexOfChild(binding.progressBar)
        val recyclerIndex = binding.contentSwitcher.indexOfChild(binding.recyclerView)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )

        val memeTemplateAdapter = MemeTemplateAdapter()
        // An empty list shows the progress bar, not an empty grid. Collection is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        memeViewModel.memes.onEach { memes ->
            binding.contentSwitcher.displayedChild =
                if (memes.isEmpty()) progressIndex else recyclerIndex
            memeTemplateAdapter.submitList(memes)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.recyclerView.adapter = memeTemplateAdapter

        // Each pending action is run with this fragment as its argument.
        memeViewModel.pendingActions.observeWithLifecycle(viewLifecycleOwner, UiActionListener { action ->
            action(this)
        })

        binding.placeholder.message.setText(R.string.hype_sending_memes_not_allowed)
        // The root switches to child 0 only when the permissions contain sendMemes, and to child 1
        // otherwise.
        chatViewModel.permissions.onEach { permissions ->
            binding.root.displayedChild = if (ChatPermissions.sendMemes in permissions) 0 else 1
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    inner class MemeTemplateAdapter : ListAdapter<Meme, MemeTemplateViewHolder>(
        object : DiffUtil.ItemCallback<Meme>() {
            /**
             * Items match by template, but contents count as equal only for the same instance, so
             * any new Meme object for the same template is rebound.
             */
            override fun areItemsTheSame(oldItem: Meme, newItem: Meme): Boolean {
                return oldItem.template == newItem.template
            }

            override fun areContentsTheSame(oldItem: Meme, newItem: Meme): Boolean {
                return oldItem === newItem
            }
        }
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MemeTemplateViewHolder {
            return MemeTemplateViewHolder(
                MemeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: MemeTemplateViewHolder, position: Int) {
            val meme = getItem(position)
            var templateWidth = meme.template.imageWidth
            var templateHeight = meme.template.imageHeight
            // Only when both sizes are zero does the ratio fall back to a square: 0×0 gives "H,
            // 1:1", while 800×600 gives "H, 800:600".
            if (templateWidth == 0 && templateHeight == 0) {
                templateWidth = 1
                templateHeight = 1
            }
            holder.binding.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "H, $templateWidth:$templateHeight"
            }

            imageLoader.loadUri(meme.preview.uri).noPlaceholder().into(holder.binding.imageView)
            // The listener is replaced on every bind, so a recycled holder opens the meme it
            // currently shows.
            holder.binding.root.setOnClickListener {
                editMemeUi.showDialog(this@MemeInputFragment, meme)
            }
        }
    }

    class MemeTemplateViewHolder(val binding: MemeItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
