package unnamed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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
    /**
     * kind picks the branch; target and payload must have the types that branch casts to, or the
     * cast throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (kind) {
            5 -> {
                val gifItem = this@ClickDispatcher4.target as GifChatItem
                val gifMedia = payload as TenorGifMedia
                gifItem.gifListener.onGifSelected(gifMedia)
            }

            2 -> {
                val toggleLayout = this@ClickDispatcher4.target as ToggleLayout
                val listener = payload as Consumer<Boolean>?
                val opened = !toggleLayout.state.isOpen

                // The new state is applied before the listener hears it, so the listener sees the
                // same value the layout now has.
                toggleLayout.setOpened(opened)

                // The listener is optional; with none, the click only toggles the layout.
                listener?.accept(opened)
            }

            0 -> {
                val holder = this@ClickDispatcher4.target as ScoresCallbackHolder
                val item = payload as ScoresItem

                // With no callback set, the click is ignored.
                holder.callback?.invoke(item)
            }

            8 -> {
                val fragment = this@ClickDispatcher4.target as PickFriendFragment
                val userWithContact = payload as UserWithContact
                val contactViewType = PickFriendFragment.ContactViewHolder.VIEW_TYPE
                val viewType = PickFriendFragment.VIEW_TYPE
                val viewModel = fragment.viewModel.value as UserStateViewModel
                val userId = userWithContact.user.id
                val args = fragment.argumentsViewModel.value as PickFriendFragmentArgs

                // The friend is added before navigating away from the fragment.
                viewModel.addFriend(userId, args.slot)
                androidx.navigation.fragment.a.a(fragment).p()
            }

            6 -> {
                val textItem = this@ClickDispatcher4.target as HypeChatTextItem
                val messageId = payload as String

                textItem.expandedMessages.add(messageId)
                textItem.decor.setExpanded(textItem.binding, false)
                // Int.MAX_VALUE lines lifts any truncation, so the whole message shows.
                textItem.binding.text.setMaxLines(Int.MAX_VALUE)
            }

            7 -> {
                val headerHolder = this@ClickDispatcher4.target as StickerSetsAdapter.StickerHeaderHolder
                val listItem = payload as StickerSetsAdapter.StickerListItem

                val defaultValue = StickerSetsAdapter.StickerHeaderHolder.defaultValue

                headerHolder.stickerHeaderClickListener.invoke(listItem.set)
            }

            4 -> {
                val viewHolder = this@ClickDispatcher4.target as ChatMessageViewHolder
                val messageItem = payload as MessageItem
                val defaultViewType = ChatMessageViewHolder.DEFAULT_VIEW_TYPE

                viewHolder.listener.onSenderClick(messageItem.sender.id)
            }

            3 -> {
                val editImage = this@ClickDispatcher4.target as EditImage
                val textObject = payload as TextObject

                // A click on an already selected text object deselects it; otherwise the object is
                // added.
                if (editImage.selectedObjects.contains(textObject)) {
                    editImage.selectedObjects.remove(textObject)
                } else {
                    editImage.addObject(textObject)
                }
                // Send a cancel event so the detector drops any gesture in progress
                val now = SystemClock.uptimeMillis()
                val obtain = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)

                editImage.touchGestureDetector.onTouchEvent(obtain)
                // The event goes back to the pool after use and must not be touched again.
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
                val usersZero = UsersFragment.zero

                fragment.usersViewModel.search(SearchQueries.textOf(searchView))
                // The back-press callback is enabled once a search starts.
                fragment.backPressCallback.isEnabled = true
            }
        }
    }
}
