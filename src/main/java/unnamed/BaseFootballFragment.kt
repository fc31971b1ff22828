package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A football bottom sheet with a title, a message and two buttons ([binding]), inflated with the
 * view and cleared with it.
 */
abstract class BaseFootballFragment : BottomSheetDialogFragment() {

    var binding: FootballSubscriptionDialogBinding by bindToViewLifecycle()
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FootballSubscriptionDialogBinding.inflate(inflater, container, false).also { binding = it }.root
}
