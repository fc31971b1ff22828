/*
 * Binds one details UI state onto the chat details views: a description, an action button and a
 * status line with an optional leading icon, each hidden when its text or resource id is empty or
 * 0. Once any state other than the default arrives, it switches on layout animations for the root,
 * so later show and hide changes animate.
 */
package com.opera.hype.chat

import android.animation.LayoutTransition
import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import unnamed.ChatDetailsBinding
import unnamed.ThemeColors

class ChatDetailsBinder(
    private val binding: ChatDetailsBinding,
    private val context: Context
) {

    fun bind(state: SettingsChatDetailsViewModel.UiState) {
        state.run {
            // The literal description wins when it is non-empty; otherwise the string resource is
            // used if its id is non-zero; otherwise the result is "". For example, description ""
            // with descriptionResId 0 gives "", and the view is hidden.
            description
                .takeUnless(String::isEmpty)
                ?: descriptionResId.takeIf { it != 0 }?.let(context::getString).orEmpty()
        }.also {
            binding.description.isVisible = it.length > 0
            binding.description.text = it
        }
        binding.actionButton.run {
            isVisible = state.actionResId != 0
            text = state.actionResId.takeIf { it != 0 }?.let(this@ChatDetailsBinder.context::getString).orEmpty()
        }
        binding.status.run {
            isVisible = state.statusResId != 0
            text = state.statusResId.takeIf { it != 0 }?.let(this@ChatDetailsBinder.context::getString).orEmpty()
            if (state.statusIconResId == 0) {
                setCompoundDrawables(null, null, null, null)
            } else {
                // Converts 16dp to pixels for a square icon, so on a screen with density 2.0 the
                // bounds are 32 by 32 px.
                val drawableSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f,
                    this@ChatDetailsBinder.context.resources.displayMetrics
                ).toInt()
                val drawableTint = ThemeColors.resolveThemeColor(this@ChatDetailsBinder.context, android.R.attr.textColorPrimary)
                // If getDrawable returns null, the start slot is cleared instead of showing an
                // icon.
                val drawable = ContextCompat.getDrawable(context, state.statusIconResId)?.apply {
                    setBounds(0, 0, drawableSize, drawableSize)
                    setTint(drawableTint)
                }
                setCompoundDrawablesRelative(drawable, null, null, null)
            }
        }

        // The equality check keeps the default placeholder state from installing a transition. The
        // early return below keeps any transition that is already set, so it is created only once.
        if (state != SettingsChatDetailsDefaults.defaultUiState) {
            with(binding.root) {
                if (layoutTransition != null) return@with
                layoutTransition = LayoutTransition()
            }
        }
    }
}
