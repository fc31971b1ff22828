package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of the edit-name dialog (hype_edit_name_dialog). */
class DialogViews(
    val root: ConstraintLayout,
    val nameInput: TextInputEditText,
    val nameInputLayout: TextInputLayout,
)
