/*
 * Shows a preview of the media picked in chat input. Each value of the view model's imageUri flow
 * empties the media container. A non-null URI inflates a preview with a delete button and loads
 * the image; null hides the fragment's view. Collection runs on the view lifecycle scope, so it
 * ends with the view.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.HypeChatMediaInputFragmentBinding
import unnamed.ImageUrlBuilder
import unnamed.autoCleared
import unnamed.chatInputViewModels
import unnamed.AppComponentHolder

class ChatMediaInputFragment : Fragment(R.layout.hype_chat_media_input_fragment) {

    private val viewModel: ChatInputViewModel by chatInputViewModels()

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    /**
     * The binding is set again in onViewCreated each time a new view is created.
     */
    private var views: HypeChatMediaInputFragmentBinding by autoCleared { }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so imageLoader is set before onViewCreated uses
        // it.
        AppComponentHolder.component().injectChatMediaInputFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        views = HypeChatMediaInputFragmentBinding.bind(requireView())

        // Shows a preview of the selected media, or hides the input when nothing is selected.
        viewModel.imageUri.onEach { mediaUri ->
            views.mediaContainer.removeAllViews()
            // The container was just emptied, so each emission leaves at most one preview.
            if (mediaUri != null) {
                requireView().isVisible = false
                // attachToRoot is false, so the preview is added by hand on the next line.
                val previewView = layoutInflater.inflate(R.layout.hype_chat_media_input_preview, views.mediaContainer, false)
                views.mediaContainer.addView(previewView)
                // If the preview layout lacks this id, this throws with the resource name in the
                // message.
                val deleteButton = ViewBindings.findChildViewById<ImageView>(previewView, R.id.delete_button)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + previewView.resources.getResourceName(R.id.delete_button)
                    )
                val previewImage = ViewBindings.findChildViewById<ShapeableImageView>(previewView, R.id.preview_image)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + previewView.resources.getResourceName(R.id.preview_image)
                    )
                // Removing the preview goes through the view model, whose next imageUri value
                // redraws this view.
                deleteButton.setOnClickListener { viewModel.removeMediaPreview() }
                imageLoader.loadUri(mediaUri).into(previewImage, null)
                requireView().isVisible = true
            } else {
                // Null hides the whole fragment view, not just the container.
                requireView().isGone = true
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
