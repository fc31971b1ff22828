package unnamed

import androidx.fragment.app.DialogFragment

/** The reaction picker of a message; a picked reaction goes to [onReactionSelected], which its host sets. */
class MessageReactionsDialog : DialogFragment() {
    lateinit var onReactionSelected: (ReactionType) -> Unit
}
