/*
 * Holds views of one inflated layout that were already found elsewhere: the constructor does no
 * lookup, every view parameter is non-null, and @JvmField makes each a plain public field, so Java
 * code reads binding.avatar with no getter.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** View binding for layout apex_hype_account_fragment; HypeAccountFragment looks its views up itself. */
class ApexHypeAccountFragmentBinding(
    private val rootView: LinearLayout,
    @JvmField val avatar: ShapeableImageView,
    @JvmField val buttonChangeUsername: Button,
    @JvmField val buttonReportBug: Button,
    @JvmField val changePhotoButton: ImageButton,
    @JvmField val hypeSignOutButton: Button,
    @JvmField val iconOutline: FrameLayout,
    @JvmField val name: TextView,
    @JvmField val phoneNumberTextView: TextView,
    @JvmField val toolbarContainer: View
) : ViewBinding {
    /**
     * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root layout
     * without a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
