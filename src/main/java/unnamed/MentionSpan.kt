/*
 * A clickable text span for a user mention, drawn bold, without underline and in the given color.
 * It keeps the raw name and the shown name apart, so displayMentionLength can differ from the
 * length of contentMention. A click passes the span itself to the MentionClickListener, and
 * pressed state is ignored. equals and hashCode cover all five constructor values, including the
 * listener.
 */
package unnamed

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class MentionSpan(
    val userId: String,
    val contentUserName: String,
    val displayUserName: String,
    val color: Int,
    val onClick: MentionClickListener
) : ClickableSpan(), Pressable, ClickableDrawable {

    val contentMention: String = "@$contentUserName"
    val displayMention: String = "@$displayUserName"
    val displayMentionLength: Int = displayMention.length

    override fun updateDrawState(ds: TextPaint) {
        // ClickableSpan's version sets the link color and an underline, so the lines after it must
        // come second to override them.
        super.updateDrawState(ds)
        ds.typeface = Typeface.DEFAULT_BOLD
        ds.isUnderlineText = false
        ds.color = color
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MentionSpan) return false

        if (userId != other.userId) return false
        if (contentUserName != other.contentUserName) return false
        if (displayUserName != other.displayUserName) return false
        if (color != other.color) return false
        if (onClick != other.onClick) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + contentUserName.hashCode()
        result = 31 * result + displayUserName.hashCode()
        result = 31 * result + color
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "MentionSpan(userId=$userId, contentUserName=$contentUserName, displayUserName=$displayUserName, color=$color, onClick=$onClick)"
    }

    override fun setPressed(pressed: Boolean) {}

    override fun onClick(widget: View) {
        onClick.onUserMentionClick(this)
    }

    fun interface MentionClickListener {
        fun onUserMentionClick(mention: MentionSpan)
    }
}
