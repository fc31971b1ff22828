/*
 * Navigation directions to the hype onboarding destination. Each read of arguments builds a new
 * Bundle holding the source name, the optional share item and the close-on-finish flag.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.opera.app.sports.R
import com.opera.hype.share.ShareItem
import java.io.Serializable
import androidx.navigation.NavDirections

data class HypeActionGlobalHypeOnboardingFragment(
    val sourceName: String?,
    val shareItem: ShareItem?,
    val closeOnFinish: Boolean
) : NavDirections {
    override val actionId: Int
        get() = R.id.hype_action_global_hypeOnboardingFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // A ShareItem class that is neither Parcelable nor Serializable is left out without an
            // error, while a null shareItem is still written under its key.
            if (Parcelable::class.java.isAssignableFrom(ShareItem::class.java)) {
                putParcelable("shareItem", shareItem as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ShareItem::class.java)) {
                putSerializable("shareItem", shareItem as Serializable?)
            }
            putString("sourceName", sourceName)
            putBoolean("closeOnFinish", closeOnFinish)
        }
}
