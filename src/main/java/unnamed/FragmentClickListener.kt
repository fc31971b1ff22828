/*
 * Handles clicks for AccountFragment, with behaviour chosen by action. Action 0 launches an
 * InviteLinkCoroutine for the fragment. Any other value builds a sign-out dialog with a single
 * delete-account checkbox. The checkbox listener and the positive-button listener receive the same
 * MutableBooleanFlag instance, so both work on one shared value.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.launch

class FragmentClickListener(
    private val fragment: AccountFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            0 -> {

                // The view lifecycle scope cancels the launched coroutine once the fragment's view
                // is destroyed.
                val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
                lifecycleScope.launch(block = InviteLinkCoroutine(fragment))
                (null as StatsEvent.StatsEventGroup.Entry?)?.value?.let { fragment.statsManager.track(it) }
            }
            else -> {

                val forever = MutableBooleanFlag()
                val context = fragment.requireContext()
                val builder = AlertDialog.Builder(context)
                builder.setTitle(R.string.hype_sign_out_dialog_title)
                builder
                    .setPositiveButton(
                        R.string.hype_sign_out_dialog_positive_button,
                        SignOutConfirmListener(
                            fragment,
                            forever,
                            context,
                        )
                    )
                val deleteAccount = context.getString(R.string.hype_sign_out_delete_account)
                val array = arrayOf(deleteAccount)
                builder
                    .setMultiChoiceItems(
                        array,
                        null,
                        SignOutItemListener(forever),
                    )
                // A null listener leaves the cancel button to simply close the dialog.
                builder.setNegativeButton(R.string.hype_cancel, null)
                builder.show()
            }
        }
    }
}
