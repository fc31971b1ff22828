/*
 * Runs one of several unrelated click actions, chosen by the integer type given at construction.
 * first and second are untyped and cast to the pair that branch expects, so a mismatched type and
 * argument pair fails with ClassCastException only when the view is clicked.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.opera.android.apexfootball.model.Match
import com.opera.hype.image.editor.EmojiAdapter
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageViewHolder

class MultiClickListener(
    private val type: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val snackbar = first as Snackbar
                val listener = second as View.OnClickListener
                // The wrapped listener runs first and the snackbar is dismissed after it.
                listener.onClick(v)
                snackbar.dismiss()
            }
            1 -> {
                val uri = first as String
                val ctx = second as Activity
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // NEW_TASK lets the view intent start as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
            2 -> {
                val owner = first as MatchFlagsOwner
                val match = second as Match
                // Only the away team is reported, and nothing happens if the owner has no team
                // listener.
                owner.teamListener?.onTeamSelected(match.awayTeam)
            }
            3 -> {
                val holder = first as AdViewHolder
                val listener = second as View.OnClickListener
                // The click is forwarded only while the holder has an ad item.
                if (holder.adItem != null) {
                    listener.onClick(v)
                }
            }
            4 -> {
                val terms = first as TermsSplashView
                val state = second as View
                // The acceptance flag is written with apply, which saves in the background, before
                // the callback is told.
                AppServices.getSharedPreferences(1).edit().putBoolean("accepted_terms", true).apply()
                terms.callback.onTermsAccepted(state)
            }
            5 -> {
                val holder = first as EmojiAdapter.EmojiViewHolder
                val listener = second as EmojiAdapter.OnEmojiSelectedListener
                val emoji = holder.emoji
                // A holder with no emoji ignores the click.
                if (emoji != null) {
                    listener.onEmojiSelected(emoji)
                }
            }
            7 -> {
                val holder = first as MessageViewHolder
                val item = second as MessageItem
                holder.mediaMessageRetry.retry(item.message.id)
            }
            else -> {
                // The else branch handles 6 and every other unlisted value, invoking the callback
                // with the contact's phone.
                val onInviteClickCallback = first as (String) -> Unit
                val contact = second as ContactInfo
                onInviteClickCallback.invoke(contact.phone)
            }
        }
    }

}
