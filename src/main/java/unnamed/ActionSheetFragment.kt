package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet of actions; its [callback] is told when the user dismisses it. */
open class ActionSheetFragment : BottomSheetDialogFragment() {
    fun interface Callback {
        fun onDismiss()
    }

    lateinit var callback: Callback
}
