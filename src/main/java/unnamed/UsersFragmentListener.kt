package unnamed

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.qr.reading.QrScanEntryPoint
import com.opera.hype.user.UsersFragment

class UsersFragmentListener(val fragment: Fragment) :
    ResultCallback<Boolean>, InsetsListener {

    /**
     * fragment must be a UsersFragment here, but a SaveStickerFragment in onApplyWindowInsets; the
     * wrong callback throws ClassCastException.
     */
    override fun onResult(result: Boolean): Unit = with(fragment as UsersFragment) {
        // True opens the QR scanner for contacts; otherwise a short toast is shown.
        if (result) {
            findNavController().navigateTo(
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

    override fun onApplyWindowInsets(v: View, insets: InsetsCompat): InsetsCompat = with(
        fragment as SaveStickerFragment
    ) {
        // Final top margin is this dimension plus the top inset, for example 16 px plus 24 px
        // gives 40 px.
        val marginTop = resources.getDimensionPixelSize(R.dimen.hype_ie_nav_action_margin)
        // Clones the root's current constraints, changes only the delete icon's top margin, then
        // applies them back.
        val constraintSet = ConstraintSet().apply {
            clone(binding.root)
            setMargin(
                binding.deleteIcon.id,
                ConstraintSet.TOP,
                marginTop + insets.impl.getInsets(7).top
            )
            applyTo(binding.root)
        }

        // The builder class is chosen by SDK level: 30 and above, 29, or the base one below.
        val builder =
            if (Build.VERSION.SDK_INT >= 30) InsetsCompat.Builder30(insets)
            else if (Build.VERSION.SDK_INT >= 29) InsetsCompat.Builder29(insets)
            else InsetsCompat.BuilderBase(insets)
        val sideInsets = insets.impl.getInsets(7)
        // The returned insets keep left and right but carry zero top and bottom for type 7.
        builder.setInsets(
            7,
            EdgeInsets.of(
                sideInsets.left,
                0,
                sideInsets.right,
                0
            )
        )
        return@with builder.build()
    }
}
