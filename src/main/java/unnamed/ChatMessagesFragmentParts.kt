package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.opera.app.sports.R
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.message.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/** Tells what the end-to-end encryption of a chat means; opened from the empty chat's header. */
class EncryptionDetailsDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.hype_encryption_details_title)
            .setMessage(R.string.hype_encryption_details_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}

/** Hides the fragment's loading spinner once the adapter's first load has finished. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun HideSpinnerWhenLoaded(
    adapter: MessageAdapter,
    fragment: ChatMessagesFragment,
    unused: Nothing?,
): suspend CoroutineScope.() -> Unit = {
    adapter.loadStateFlow.first {
        it.refresh is LoadState.NotLoading && (adapter.itemCount > 0 || it.append.endOfPaginationReached)
    }
    fragment.setVisibleAnimated(fragment.binding.loadingSpinner, false)
}

/** Shows the quick scroll button after a short delay; cancelling the job drops the pending show. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ShowQuickScrollTask(fragment: ChatMessagesFragment, unused: Nothing?): suspend CoroutineScope.() -> Unit = {
    delay(500)
    fragment.binding.quickScrollButton.show()
}

/**
 * Puts extra space between groups of messages: a message gets it above itself when the message
 * before it (the next adapter position, the list being reversed) is from another sender.
 */
class MessageGroupDecoration(
    context: Context,
    private val messageAt: (Int) -> ChatMessage?,
) : RecyclerView.ItemDecoration() {
    private val groupSpacing = context.resources.getDimensionPixelSize(R.dimen.hype_message_group_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val message = messageAt(position) ?: return
        val previous = messageAt(position + 1)
        if (previous != null && previous.senderId != message.senderId) {
            outRect.top = groupSpacing
        }
    }
}

/** Fades the typing indicator in and out while the views around it move; [ordering] is a TransitionSet ordering. */
class TypingIndicatorTransition(ordering: Int) : TransitionSet() {
    init {
        this.ordering = ordering
        addTransition(Fade())
        addTransition(ChangeBounds())
    }
}

/** Paints the typing dots of [view] in the first of [colors] once the animation is loaded. */
class TypingDotsColorizer(
    private val view: LottieAnimationView,
    private val colors: Pair<Int, Int>,
) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition) {
        view.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(PorterDuffColorFilter(colors.first, PorterDuff.Mode.SRC_ATOP)),
        )
    }
}
