/*
 * When the input gains focus while the bar is in its Default state, reports the focus to the view
 * model and clears it again at once; in other states focus is left untouched.
 */
package unnamed

import android.view.View
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.DefaultInputBarFragment

class InputBarFocusListener(val fragment: DefaultInputBarFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val fragment = fragment
        if (hasFocus && fragment.viewModel.inputBarState.value == ChatInputViewModel.InputBarState.Default) {
            fragment.viewModel.onInputFocusChanged(true)
            v.clearFocus()
        }
    }
}
