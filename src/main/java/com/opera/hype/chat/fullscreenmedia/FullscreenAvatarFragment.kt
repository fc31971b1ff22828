/*
 * Shows one chat's avatar filling the screen. The chat flow from the view model drives the image:
 * a stored avatar URI is loaded directly, otherwise an avatar is composed from the participants. A
 * null chat shows a toast and leaves the screen, and the close button also navigates up.
 */
package com.opera.hype.chat.fullscreenmedia

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.image.ImageSize
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppComponentHolder
import unnamed.AvatarLoader
import unnamed.BaseFragment
import unnamed.FullscreenAvatarBinding
import unnamed.FullscreenAvatarViewModel
import unnamed.ImageUrlBuilder

class FullscreenAvatarFragment : BaseFragment(R.layout.hype_fullscreen_avatar_fragment) {
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit loaders are set before any later
        // lifecycle callback reads them.
        AppComponentHolder.component().injectFullscreenAvatarFragment(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    @Inject
    lateinit var avatarLoader: AvatarLoader

    private val viewModel by viewModels<FullscreenAvatarViewModel>()
    private val views by lazy { FullscreenAvatarBinding.bind(requireView()) }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.chatFlow
            .onEach { chat ->
                if (chat != null) {
                    val uri = chat.chat.presentation?.avatar
                    views.image.apply {
                        if (uri != null) {
                            // A presentation avatar URI takes priority over the participant-based
                            // image.
                            imageLoader.loadUri(imageLoader.buildUri(uri, null)).into(this, null)
                        } else {
                            val displayMetrics = context.resources.displayMetrics
                            // The shorter screen side is used for a square image, e.g. 1080x2340
                            // pixels gives 1080x1080.
                            val smallSize = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                            avatarLoader.load(chat.participants(), viewLifecycleOwner.lifecycleScope).apply {
                                size = ImageSize(smallSize, smallSize)
                            }.into(this)
                        }
                    }
                } else {
                    // With no chat there is nothing to show, so the user is told and the screen is
                    // popped.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.hype_could_not_display_avatar),
                        Toast.LENGTH_SHORT
                    ).show()
                    findNavController().navigateUp()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Close always just pops this screen.
        views.close.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
