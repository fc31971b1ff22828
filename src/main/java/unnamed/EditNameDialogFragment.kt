/*
 * Shows an alert dialog for entering a name, with the title, hint and prefill read from the
 * fragment arguments. Each edit trims the text and runs it through the validators, and the first
 * error found is shown on the input layout. Cancel reports an empty result bundle through the
 * parent fragment manager. The positive button is created without a click handler, and the show
 * listener receives the dialog, this fragment and the views.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.opera.app.sports.R

class EditNameDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    enum class Action { Cancel, Done }

    /**
     * Tells the requester (the "requestKey" argument, else "edit_name_dialog_request") the
     * outcome: the new name under "name" when done, nothing under it when cancelled.
     */
    fun sendResult(action: Action, name: String?) {
        val result = Bundle()
        // A Done with a null name is sent as an empty bundle, the same as Cancel.
        if (action == Action.Done && name != null) result.putString("name", name)
        parentFragmentManager.setFragmentResult(arguments?.getString("requestKey") ?: "edit_name_dialog_request", result)
    }

    /**
     * Checked in order, so a blank name reports the empty-input error. A 33-character name passes
     * the first check and fails the second, whose message is formatted with the limit 32.
     */
    private val validators: List<(String) -> String?> = listOf(
        { if (it.isBlank()) getString(R.string.hype_edit_name_dialog_error_input_empty) else null },
        {
            if (it.length > 32) {
                getString(R.string.hype_edit_name_dialog_error_input_too_long, 32)
            } else {
                null
            }
        }
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without arguments.
        val args = requireArguments()
        val layout = layoutInflater.inflate(R.layout.hype_edit_name_dialog, null, false)
        val nameInputField = layout.findViewById<TextInputEditText>(R.id.name_input_field)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.name_input_field)
            )
        val nameInputLayout = layout.findViewById<TextInputLayout>(R.id.name_input_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layout.resources.getResourceName(R.id.name_input_layout)
            )
        // The cast throws if the root of the inflated layout is not a ConstraintLayout.
        val dialogViews = DialogViews(layout as ConstraintLayout, nameInputField, nameInputLayout)
        nameInputLayout.hint = args.getString("hint")
        nameInputField.setText(args.getString("prefill"))

        nameInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                // Trimming first means "  ab  " is checked as "ab", and input of only spaces
                // counts as empty.
                val name = text?.trim()?.toString().orEmpty()
                validateInput(dialogViews, name)
            }
        })

        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(args.getString("title"))
            setView(dialogViews.root)
            setPositiveButton(R.string.hype_edit_name_dialog_complete, null)
            setNegativeButton(R.string.hype_edit_name_dialog_cancel) { _, _ ->
                sendResult(Action.Cancel, null)
            }
        }
        return builder.create().also { dialog ->
            dialog.setOnShowListener(
                DialogShowListener(
                    dialog = dialog,
                    fragment = this,
                    dialogViews = dialogViews
                )
            )
        }
    }

    /**
     * Stops at the first failing validator and returns false; the error is cleared only when all
     * validators pass.
     */
    fun validateInput(dialogViews: DialogViews, name: String): Boolean {
        validators.forEach {
            val result = it(name)
            if (result != null) {
                dialogViews.nameInputLayout.error = result
                return false
            }
        }
        dialogViews.nameInputLayout.error = null
        return true
    }
}
