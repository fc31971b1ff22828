package unnamed

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens the football bottom sheet fully once its dialog is shown. */
class FootballDialogShowListener(private val fragment: FootballMainFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        if (fragment.isAdded) {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
