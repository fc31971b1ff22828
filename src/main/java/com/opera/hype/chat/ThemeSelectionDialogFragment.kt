/*
 * Shows one round button for each color key in the injected ChatColorPalette and marks the color
 * chosen for this chat with a check icon. onCreateView inflates the buttons, sizes them, tags each
 * with its color and adds them to the binding's root. Their generated ids are then handed to the
 * binding's flow helper for layout. A ChatColorClickListener handles taps. The chat's
 * selected-color flow is collected on the view lifecycle and redraws the check marks on each
 * emission.
 */
package com.opera.hype.chat

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject
import unnamed.ChatColorClickListener
import unnamed.HypeThemeSelectionDialogFragmentBinding
import unnamed.AppComponentHolder
import unnamed.ThemeSelectionDialogFragmentArgs
import unnamed.autoCleared

class ThemeSelectionDialogFragment : DialogFragment() {

    @Inject
    lateinit var chatColors: ChatColorPalette

    /**
     * Holds the navigation arguments; only chatId is read, to choose whose color flow to follow.
     */
    internal val viewModel: ThemeSelectionDialogFragmentArgs by navArgs()
    private var buttons: List<MaterialButton> by autoCleared {}

    /**
     * Injection runs before super.onAttach, so chatColors is set before any later lifecycle step
     * reads it.
     */
    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectThemeSelectionDialogFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = HypeThemeSelectionDialogFragmentBinding.inflate(inflater, container, false)

        val newButtons = chatColors.colorMap.keys.map { color ->
            val button = inflater.inflate(
                R.layout.hype_theme_selection_circle_button,
                container,
                false
            ) as MaterialButton

            // The flow's referencedIds need a distinct id for each button, so each one gets a
            // generated id.
            button.id = View.generateViewId()

            button.backgroundTintList = ColorStateList.valueOf(color)

            // Converts 32 dp to pixels for the display density, so at density 2.0 the size is 64
            // px.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                32f,
                button.resources.displayMetrics
            ).toInt()

            button.layoutParams = ConstraintLayout.LayoutParams(size, size)
            button.setOnClickListener(ChatColorClickListener(this, color))
            // The tag stores the color so the collector below can compare it with the selected
            // color.
            button.tag = color

            button
        }

        for (button in newButtons) {
            binding.root.addView(button)
        }

        buttons = newButtons

        binding.flow.referencedIds = buttons.map { it.id }.toIntArray()

        chatColors.chatColorFlow(viewModel.chatId).onEach { selected ->
            for (button in buttons) {
                button.setIconResource(
                    when (button.tag) {
                        // Icon resource 0 removes the icon, so only the button whose tag equals
                        // the selected color shows the check.
                        selected -> R.drawable.hype_ic_check
                        else -> 0
                    }
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        return binding.root
    }

}
