/*
 * One click listener shared by many screens. The kind code picks a branch. Each branch casts
 * target and payload to the types it expects and hands the click to them. A kind whose target or
 * payload has a different type throws ClassCastException when clicked. Kinds 0 through 8 each have
 * their own branch, and any other value falls to the users-search branch.
 */
package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.util.Consumer
import androidx.navigation.fragment.findNavController
import androidx.appcompat.widget.SearchView
import com.opera.android.apexfootball.model.Team
import com.opera.app.sports.custom_views.ToggleLayout
import com.opera.hype.image.editor.EditImage
import com.opera.hype.image.editor.TextObject
import com.opera.hype.message.ChatMessageViewHolder
import com.opera.hype.message.MessageItem
import com.opera.hype.user.PickFriendFragment
import com.opera.hype.user.UsersFragment

class ClickDispatcher4(
    val kind: Int,
    val target: Any,
    val payload: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            5 -> {
                val gifItem = this@ClickDispatcher4.target as GifChatItem
                val gifMedia = payload as TenorGifMedia
                gifItem.listener.onSearchResult(gifMedia)
            }

            2 -> {
                val toggleLayout = this@ClickDispatcher4.target as ToggleLayout
                // The payload may be null, and then the layout only toggles.
                val listener = payload as Consumer<Boolean>?
                val opened = !toggleLayout.state.isOpen

                // The new state is worked out from the current state before it is set, so the
                // listener gets the state after the toggle.
                toggleLayout.setOpened(opened)

                listener?.accept(opened)
            }

            0 -> {
                val holder = this@ClickDispatcher4.target as ScoresCallbackHolder
                val item = payload as ScoresItem

                // Nothing happens when no callback is set.
                holder.callback?.invoke(item)
            }

            8 -> {
                val fragment = this@ClickDispatcher4.target as PickFriendFragment
                val userWithContact = payload as UserWithContact
                // (R8's reads of PickFriendFragment.ContactViewHolder.VIEW_TYPE and PickFriendFragment.VIEW_TYPE stood here, unused; neither class has one)
                val viewModel = fragment.viewModel
                val userId = userWithContact.user.id
                val args = fragment.args

                // The friend is added to the slot taken from the fragment's arguments before the
                // fragment pops itself off the back stack.
                viewModel.addFriend(userId, args.slot)
                fragment.findNavController().popBackStack()
            }

            6 -> {
                val textItem = this@ClickDispatcher4.target as HypeChatTextItem
                val messageId = payload as String

                // The message id is recorded as expanded. The decor is then reapplied, and the
                // line limit is lifted so the full text shows.
                textItem.expandedMessages.add(messageId)
                textItem.decor.applyState(textItem.binding, false)
                textItem.binding.textView.setMaxLines(Int.MAX_VALUE)
            }

            7 -> {
                val headerHolder = this@ClickDispatcher4.target as StickerSetsAdapter.StickerHeaderHolder
                val listItem = payload as StickerSetsAdapter.StickerListItem

                // (R8's read of StickerSetsAdapter.StickerHeaderHolder.defaultValue stood here, unused; the holder has none)
                headerHolder.stickerHeaderClickListener.invoke(listItem.set)
            }

            4 -> {
                val viewHolder = this@ClickDispatcher4.target as ChatMessageViewHolder
                val messageItem = payload as MessageItem
                // (R8's read of ChatMessageViewHolder.DEFAULT_VIEW_TYPE stood here, unused; the holder has none)
                viewHolder.listener.onTyping(messageItem.sender.user)
            }

            3 -> {
                val editImage = this@ClickDispatcher4.target as EditImage
                val textObject = payload as TextObject

                // Tapping the text object that is already selected clears the selection. Tapping
                // any other text object adds it.
                if (editImage.selected === textObject) {
                    editImage.selectObject(null, false)
                } else {
                    editImage.addTextObject(textObject)
                }
                // Send a cancel event so the detector drops any gesture in progress
                val now = SystemClock.uptimeMillis()
                // Action 3 is MotionEvent.ACTION_CANCEL. Down time and event time are both now, at
                // position 0,0, with no meta state.
                val obtain = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)

                editImage.gestures.onTouchEvent(obtain)
                // The event goes back to the pool, so it must not be used after this.
                obtain.recycle()
            }

            1 -> {
                val matchHolder = this@ClickDispatcher4.target as MatchViewHolder
                val team = payload as Team

                matchHolder.teamClickAction.onTeamSelected(team)
            }

            else -> {
                val fragment = this@ClickDispatcher4.target as UsersFragment
                val searchView = payload as SearchView
                // (R8's read of UsersFragment.zero stood here, unused; the fragment has none)
                fragment.usersViewModel.search(searchView.queryTextChanges())
                // Enables the back-press callback once a search has been started.
                fragment.backPressCallback.isEnabled = true
            }
        }
    }
}
