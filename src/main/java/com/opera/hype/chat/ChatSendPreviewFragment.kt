/*
 * Shows a sticker or Tenor GIF preview with send and close controls, all driven by the shared
 * ChatInputViewModel. Injection and back-press registration happen in onAttach, before any view
 * exists. onViewCreated builds the binding, then collects the view model's flows for the lifetime
 * of the view. Each previewState emission fades the root in or out, toggles the back handler and
 * shows the one preview child that matches the item. The item is cached in previewItem so the send
 * button knows what to send.
 */
package com.opera.hype.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInputViewModel.InputDrawerState
import com.opera.hype.image.loadStickerPreview
import com.opera.hype.media.TypedMedia
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifImageView
import androidx.activity.OnBackPressedCallback
import unnamed.BaseFragment
import unnamed.DispatcherProvider
import unnamed.GifLoader
import unnamed.HypeChatSendPreviewFragmentBinding
import unnamed.ImageUrlBuilder
import unnamed.StickerMedia
import unnamed.TenorGifMedia
import unnamed.autoCleared
import unnamed.chatInputViewModels
import unnamed.AppComponentHolder

@Keep
class ChatSendPreviewFragment :
    BaseFragment(R.layout.hype_chat_send_preview_fragment) {

    @Inject
    lateinit var dispatchers: DispatcherProvider

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    @Inject
    lateinit var gifLoader: GifLoader

    /**
     * Shared with the other chat input fragments through chatInputViewModels(), so setInputVisible
     * calls here reach the same state they observe.
     */
    private val viewModel: ChatInputViewModel by chatInputViewModels()

    /**
     * Cleared by autoCleared, so it must only be read between onViewCreated and the view's
     * destruction, as every listener and collector below does.
     */
    private var views: HypeChatSendPreviewFragmentBinding by autoCleared()

    /**
     * Copied from each previewState emission so the send click acts on the item shown at that
     * moment. It is null when nothing is previewed.
     */
    private var previewItem: TypedMedia<*>? = null

    companion object {
        /** A tap on the screen around the preview or on its close button brings the input bar back (guess: both do so). */
        @JvmStatic
        fun handleClick(fragment: ChatSendPreviewFragment, view: View) {
            // The fragment argument gives this static entry point access to the private view
            // model.
            fragment.viewModel.setInputVisible(true)
        }
    }

    /**
     * Created disabled and enabled only while the preview is visible, so back presses fall through
     * to other handlers the rest of the time.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Rechecks the live state because the callback's enabled flag is only refreshed when
            // previewState emits.
            if (viewModel.previewState.value.visible) {
                viewModel.setInputVisible(true)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any
        // base-class attach logic runs.
        AppComponentHolder.component().injectChatSendPreviewFragment(this)
        super.onAttach(context)
        // Passing this as lifecycle owner removes the callback automatically when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onPause() {
        super.onPause()
        // Reports the input as not visible whenever the fragment leaves the foreground.
        viewModel.setInputVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning Nothing lets each lookup below use it on the right of ?: and still get a
        // non-null view type.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Every view of the layout, guidelines included, is required
        ViewBindings.findChildViewById<View>(view, R.id.bottom_margin) as Guideline? ?: missingView(R.id.bottom_margin)
        val closeButton = ViewBindings.findChildViewById<View>(view, R.id.close_button) as ImageView? ?: missingView(R.id.close_button)
        val gifImageView =
            ViewBindings.findChildViewById<View>(view, R.id.gif_image_view) as GifImageView? ?: missingView(R.id.gif_image_view)
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.image_view) as ImageView? ?: missingView(R.id.image_view)
        ViewBindings.findChildViewById<View>(view, R.id.left_margin) as Guideline? ?: missingView(R.id.left_margin)
        val loadingSpinner =
            ViewBindings.findChildViewById<View>(view, R.id.loading_spinner) as ProgressBar? ?: missingView(R.id.loading_spinner)
        val previewContainer =
            ViewBindings.findChildViewById<View>(view, R.id.preview_container) as FrameLayout? ?: missingView(R.id.preview_container)
        ViewBindings.findChildViewById<View>(view, R.id.right_margin) as Guideline? ?: missingView(R.id.right_margin)
        val sendButton = ViewBindings.findChildViewById<View>(view, R.id.send_button) as Button? ?: missingView(R.id.send_button)
        ViewBindings.findChildViewById<View>(view, R.id.top_margin) as Guideline? ?: missingView(R.id.top_margin)

        views = HypeChatSendPreviewFragmentBinding(
            view as ConstraintLayout,
            closeButton,
            gifImageView,
            imageView,
            loadingSpinner,
            previewContainer,
            sendButton
        )

        // Each new background bitmap replaces the root background. LIGHTEN keeps the lighter of
        // the bitmap and the filter colour in each channel, so the preview sits on a lightened
        // copy of it.
        viewModel.background.onEach { actualBackground: Bitmap ->
                val background = BitmapDrawable(view.resources, actualBackground)
                background.setColorFilter(0x99ffffff.toInt(), PorterDuff.Mode.LIGHTEN)
                views.root.background = background
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        views.root.setOnClickListener {
            viewModel.setInputVisible(true)
        }

        views.sendButton.setOnClickListener {
            // Only stickers and Tenor GIFs are sent. For a null or other item the click still runs
            // the steps below.
            when (val item = previewItem) {
                // The view model clears the reply target once it has been attached to the sent
                // sticker or GIF, so the next message is not sent as a reply.
                is StickerMedia -> viewModel.send(item)
                is TenorGifMedia -> viewModel.send(item)
                else -> Unit
            }
            viewModel.setInputVisible(false)
            // An expanded drawer is collapsed after sending, while a collapsed one is left alone.
            if (viewModel.drawerState.value == InputDrawerState.EXPANDED) {
                viewModel.setDrawerState(InputDrawerState.COLLAPSED)
            }
        }

        views.closeButton.setOnClickListener {
            viewModel.setInputVisible(true)
        }

        // One animator serves both directions: start() fades alpha from 0 to 1 and reverse() fades
        // it from 1 to 0.
        val animator = ObjectAnimator.ofFloat(
            views.root, View.ALPHA, 0f, 1f
        ).apply {
            duration = resources.getInteger(
                android.R.integer.config_shortAnimTime
            ).toLong()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                // Also fires on reverse(), so the root stays visible while it fades out.
                override fun onAnimationStart(animator: Animator) {
                    views.root.visibility = View.VISIBLE
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Visibility is decided from the live state rather than the direction, so a
                    // run that ends after the state has flipped still leaves the root matching it.
                    if (viewModel.previewState.value.visible) {
                        views.root.visibility = View.VISIBLE
                    } else {
                        views.root.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
        }

        viewModel.previewState.onEach { state ->
                backPressedCallback.isEnabled = state.visible
                if (state.visible) {
                    animator.start()
                } else {
                    animator.reverse()
                }
                // For a non-animated change, end() jumps to the final alpha and fires
                // onAnimationEnd at once, which sets visibility straight away.
                if (!state.animate) {
                    animator.end()
                }

                previewItem = state.item

                val container = views.previewContainer
                // Every child is hidden first, so only the branch below shows anything. A null
                // item leaves the container empty.
                for (index in 0 until container.childCount) {
                    container.getChildAt(index).visibility = View.GONE
                }

                when (val item = state.item) {
                    null -> {
                    }
                    is StickerMedia -> {
                        views.imageView.run {
                            visibility = View.VISIBLE
                            loadStickerPreview(imageLoader, item.image)
                        }
                    }
                    is TenorGifMedia -> {
                        // The spinner shows until the GIF loads. If getGif returns null, the
                        // spinner stays and the GIF view stays hidden.
                        views.loadingSpinner.run {
                            visibility = View.VISIBLE
                            // Launched in the view lifecycle scope, so the load is cancelled with
                            // the view and the views it touches are still bound.
                            viewLifecycleOwner.lifecycleScope.launch {
                                val gif = gifLoader.getGif(
                                    gifLoader.selectVariant(item.mediaData, false)
                                )
                                gif?.let {
                                    views.loadingSpinner.visibility = View.GONE
                                    views.gifImageView.run {
                                        visibility = View.VISIBLE
                                        setImageDrawable(gif)
                                    }
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Any input action, whatever its payload, marks the input as not visible.
        viewModel.inputActions.onEach { _ ->
                viewModel.setInputVisible(false)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
