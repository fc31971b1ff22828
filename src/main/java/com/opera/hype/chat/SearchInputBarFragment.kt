/*
 * Drives the search mode of a chat input bar. Every edit, editor action or search click pushes the
 * current text to the shared ChatInputViewModel. Input actions emitted by that view model are
 * applied to the text field. The field is cleared whenever the bar state leaves Search, and the
 * keyboard is hidden on pause. handleEvent ignores every action unless the bar is in Search, so
 * actions meant for another bar mode leave this field alone.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppComponentHolder
import unnamed.BaseInjectedFragment
import unnamed.HypeSearchInputBarFragmentBinding
import unnamed.chatInputViewModels
import unnamed.autoCleared

class SearchInputBarFragment : BaseInjectedFragment(R.layout.hype_search_input_bar_fragment) {

    private val viewModel: ChatInputViewModel by chatInputViewModels()

    var views: HypeSearchInputBarFragmentBinding by autoCleared()

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectSearchInputBarFragment(this)
        super.onAttach(context)
    }

    override fun onPause() {
        super.onPause()
        handleEvent(ChatInputViewModel.InputAction.HideKeyboard)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views = HypeSearchInputBarFragmentBinding.bind(view)

        bindSendButton(
                actionButton = views.actionButton,
                viewModel = viewModel,
                hasAnythingToSendFlow = views.inputText.hasTextFlow(),
                scope = viewLifecycleOwner.lifecycleScope
        ) { }
        views.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Submitting on every change keeps the search live, so the view model sees each
                // edit and not only explicit submissions.
                submitSearchText()
            }
        })
        views.inputText.setOnEditorActionListener { _, _, _ ->
            submitSearchText()
            // Returning true consumes every editor action, so the IME's default handling does not
            // run.
            true
        }
        views.searchButton.setOnClickListener { submitSearchText() }
        views.clearText.setOnClickListener { views.inputText.setText("") }

        viewModel.inputBarState.onEach { state ->
            if (state != ChatInputViewModel.InputBarState.Search) {
                // Clearing the text also fires afterTextChanged, which submits an empty search
                // text to the view model.
                views.inputText.setText("")
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.inputActions.onEach { handleEvent(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Handles an input event; does nothing unless the search state is idle.
     */
    fun handleEvent(event: ChatInputViewModel.InputAction) {
        // The check reads the current state value. An action that arrives while another bar mode
        // is active is dropped, including the HideKeyboard sent from onPause.
        if (viewModel.inputBarState.value != ChatInputViewModel.InputBarState.Search) {
            return
        }

        if (event is ChatInputViewModel.InputAction.ShowKeyboard) {
            views.inputText.requestFocus()
            val imm = requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.showSoftInput(views.inputText, InputMethodManager.SHOW_IMPLICIT)
        } else if (event is ChatInputViewModel.InputAction.InsertText) {
            views.inputText.apply {
                // Replaces the current selection, or inserts at the cursor when the selection is
                // empty. The edit also triggers a search submission through the text watcher.
                text?.replace(selectionStart, selectionEnd, event.text)
            }
        } else if (event is ChatInputViewModel.InputAction.Backspace) {
            views.inputText.apply {
                requestFocus()
                // A synthetic delete key press lets the EditText remove the character before the
                // cursor, or the selected text, as a real key press would.
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        } else if (event is ChatInputViewModel.InputAction.HideKeyboard) {
            val imm = requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(views.inputText.windowToken, 0)
        }
    }

    /**
     * Passes the current input text to the view model.
     */
    fun submitSearchText() {
        viewModel.updateSearchText(views.inputText.text.toString())
    }

}
