/*
 * Routes a UI action to the handler picked by the integer type given at construction, casting both
 * the stored target and the action to the types that branch expects. Type 0 hides the keyboard or
 * opens a chat from a chat input fragment, 1 scrolls a chat list back to the top, 2 hands the
 * action to an image editor fragment, 3 drives the sticker editor flow, and any other value shares
 * a meme through the system chooser. A target or action that does not match the type fails with a
 * ClassCastException at the cast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInputFragment
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.image.editor.EditorViewModel
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.hype.image.editor.ImageEditorViewModel
import com.opera.hype.share.ShareMimeType
import kotlinx.coroutines.launch

internal class ActionDispatcher(
    private val target: Any,
    private val type: Int,
) : UiActionListener<Any?> {
    /**
     * Actions that a branch does not list fall into an empty else and are ignored.
     */
    override fun accept(uiAction: Any?) {
        when (type) {
            0 -> {
                val fragment = target as ChatInputFragment
                val action = uiAction as ChatInputViewModel.UiAction

                // The input method manager is fetched before the action is matched, so
                // requireContext throws on a detached fragment even for actions that never use it.
                val inputMethodManager =
                    fragment.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                when (action) {
                    is ChatInputViewModel.UiAction.HideInput -> {
                        // Hiding uses the window token of the fragment's view with no flags, and
                        // requireView throws if that view has already been destroyed.
                        inputMethodManager.hideSoftInputFromWindow(
                            fragment.requireView().windowToken,
                            0
                        )
                    }
                    is ChatInputViewModel.UiAction.OpenChat -> {
                        // With no listener set, the chat selection is dropped without any effect.
                        fragment.inputListener
                            ?.onChatSelected(fragment, action.chatId)
                    }
                    else -> {}
                }
            }
            1 -> {
                val recyclerView = target as RecyclerView
                val action = uiAction as ChatListViewModel.Action
                // Scrolling only when the list is idle avoids cutting off a drag or fling in
                // progress, e.g. a Dismiss that arrives during a fling leaves the list where it
                // is.
                if (action is ChatListViewModel.Action.Dismiss
                    && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.scrollToPosition(0)
                }
            }
            2 -> {
                val fragment = target as ImageEditorFragment<*>
                fragment.handleUiAction(uiAction as ImageEditorViewModel.UiAction)
            }
            3 -> {
                val fragment = target as StickerImageEditorFragment
                when (uiAction as StickerImageEditorViewModel.Event) {
                    is StickerImageEditorViewModel.Event.Dismiss -> {
                        // Nothing to do
                    }
                    is StickerImageEditorViewModel.Event.Start -> {
                        // Launching in the view lifecycle scope cancels the editor start if the
                        // fragment's view is destroyed first.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.startStickerEditor()
                        }
                    }
                    is StickerImageEditorViewModel.Event.Reset -> {
                        // The save screen is added on top of R.id.content in the parent manager
                        // instead of replacing it, and the back stack entry lets Back remove it
                        // again.
                        fragment.parentFragmentManager.commit {
                            addToBackStack(null)
                            add(
                                R.id.content,
                                SaveStickerFragment().apply {
                                    enterTransition = TransitionSet().apply {
                                        // Slide's own default edge (bottom): 0 is no slide edge, Slide(0) throws.
                                        addTransition(Slide())
                                        addTransition(Fade(1))
                                    }
                                }
                            )
                        }
                    }
                }
            }
            else -> {
                val fragment = target as MemeInputFragment
                val action = uiAction as ChatInputViewModel.UiAction
                when (action) {
                    is ChatInputViewModel.UiAction.ShareMeme -> {
                        val mimeType = ShareMimeType.IMAGE_PNG
                        val uris = listOf(action.uri)
                        // The list holds only the one meme uri, so the size-1 branch stores it as
                        // a single EXTRA_STREAM and the action stays ACTION_SEND, while the
                        // caption goes into EXTRA_TEXT.
                        val intent = Intent()
                            .setAction(Intent.ACTION_SEND)
                            .setType(mimeType.mimeType)
                            .also { shareIntent ->
                                when {
                                    uris.size == 1 -> {
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uris.first())
                                    }
                                    uris.size > 1 -> {
                                        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                                        shareIntent.putParcelableArrayListExtra(
                                            Intent.EXTRA_STREAM, ArrayList(uris)
                                        )
                                    }
                                }
                            }
                            .putExtra(Intent.EXTRA_TEXT, action.text)
                            .let {
                                // Wrapping the intent in a chooser with no title makes the system
                                // show its app picker every time instead of going to a default
                                // share target.
                                Intent.createChooser(it, null)
                            }
                        fragment.startActivity(intent)
                    }
                    else -> {}
                }
            }
        }
    }
}
