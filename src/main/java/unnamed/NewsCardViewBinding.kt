/*
 * Holds the views of a news card layout and exposes most of them as general framework view types.
 * Seven views are required: root, container, content, title, description, icon and control button.
 * Four may be null: cover, image, call to action and expandable content. Equality, hashing and the
 * text form all cover the eleven views in the same order.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.opera.android.theme.customviews.StylingImageView
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.custom_views.ExtraClickCardView

class NewsCardViewBinding(
    root: FrameLayout,
    cover: View?,
    container: ExtraClickCardView,
    content: ConstraintLayout,
    title: StylingTextView,
    description: StylingTextView,
    icon: StylingImageView,
    controlButton: StylingImageView,
    image: StylingImageView?,
    callToAction: StylingTextView?,
    expandableContent: ConstraintLayout?
) {
    /**
     * Each property stores its constructor argument widened to a framework type. FrameLayout and
     * ConstraintLayout become ViewGroup, and the styling views become TextView or ImageView.
     * Container keeps its own type.
     */
    val root: ViewGroup = root
    val cover: View? = cover
    val container: ExtraClickCardView = container
    val content: ViewGroup = content
    val title: TextView = title
    val description: TextView = description
    val icon: ImageView = icon
    val controlButton: ImageView = controlButton
    val image: ImageView? = image
    val callToAction: TextView? = callToAction
    val expandableContent: ViewGroup? = expandableContent

    /**
     * Compares the views field by field and returns at the first mismatch. View's equals is
     * reference identity, so two bindings are equal only when they hold the very same view
     * objects. A null optional view matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsCardViewBinding) return false

        if (root != other.root) return false
        if (cover != other.cover) return false
        if (container != other.container) return false
        if (content != other.content) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (controlButton != other.controlButton) return false
        if (image != other.image) return false
        if (callToAction != other.callToAction) return false
        if (expandableContent != other.expandableContent) return false

        return true
    }

    /**
     * Combines the eleven hashes in declaration order as result = 31 * result + h, over the same
     * fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = root.hashCode()
        // A null optional view adds 0. For example, with cover null, the result after this step is
        // 31 times the root hash.
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + container.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + controlButton.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (callToAction?.hashCode() ?: 0)
        result = 31 * result + (expandableContent?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all eleven views as name=value pairs, and null optional views print as null.
     */
    override fun toString(): String {
        return "ViewBinding(root=$root, cover=$cover, container=$container, content=$content, title=$title, description=$description, icon=$icon, controlButton=$controlButton, image=$image, callToAction=$callToAction, expandableContent=$expandableContent)"
    }
}
