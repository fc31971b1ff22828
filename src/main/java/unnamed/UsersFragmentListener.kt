/*
 * Acts as the permission-result callback and the window-insets listener for one fragment, casting
 * it to UsersFragment for results and to SaveStickerFragment for insets. A granted result opens
 * the QR scanner for contacts and a denial shows a short toast. The insets path moves the delete
 * icon below the top system bar and hands on only the horizontal system-bar insets.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.qr.reading.QrScanEntryPoint
import com.opera.hype.user.UsersFragment

class UsersFragmentListener(val fragment: Fragment) :
    ActivityResultCallback<Boolean>, OnApplyWindowInsetsListener {

    /**
     * result is true when the permission was granted.
     */
    override fun onActivityResult(result: Boolean): Unit = with(fragment as UsersFragment) {
        if (result) {
            findNavController().navigate(
                QrScannerDirections(
                    QrScanEntryPoint.Contacts
                )
            )
        } else {
            Toast.makeText(
                context,
                R.string.hype_required_permissions_not_granted,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = with(
        fragment as SaveStickerFragment
    ) {
        // The icon's top margin is this dimension plus the top system-bar inset; a 16 px margin
        // with a 48 px bar gives 64 px.
        val marginTop = resources.getDimensionPixelSize(R.dimen.hype_ie_nav_action_margin)
        val constraintSet = ConstraintSet().apply {
            // Cloning the current constraints keeps every other constraint unchanged when applyTo
            // writes them back.
            clone(binding.root)
            setMargin(
                binding.deleteIcon.id,
                ConstraintSet.TOP,
                marginTop + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            )
            applyTo(binding.root)
        }

        // The builder picks its implementation by SDK level.
        val builder = WindowInsetsCompat.Builder(insets)
        val sideInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top and bottom system-bar insets are replaced with 0, since the top inset is already
        // used as the icon margin; only left and right reach the views below.
        builder.setInsets(
            WindowInsetsCompat.Type.systemBars(),
            Insets.of(
                sideInsets.left,
                0,
                sideInsets.right,
                0
            )
        )
        return@with builder.build()
    }
}
