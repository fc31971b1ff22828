/*
 * Shows a chat's settings as a single RecyclerView row: the notifications value, an optional theme
 * row with a colour indicator, and an optional separator. The row is driven by the mutable state
 * field, and taps on the notification and theme rows go to the listener. Assigning state does not
 * notify the adapter itself, so the caller must trigger the rebind. The view holder is built by
 * looking up each required child view by id and failing loudly if one is absent.
 */
package com.opera.hype.chat

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.opera.app.sports.R
import unnamed.ChatSettingsBinding
import unnamed.ChatSettingsState
import unnamed.NotificationsSetting

class ChatSettingsAdapter(
    private val listener: ChatSettingsAdapterListener
) : RecyclerView.Adapter<ListenerViewHolder>() {

    /**
     * Holds the DEFAULT_STATE instance until a real state is assigned. That identity is what
     * decides whether the list shows anything.
     */
    var state = DEFAULT_STATE

    interface ChatSettingsAdapterListener {
        fun onNotificationsClick()
        fun onThemeClick()
    }

    /**
     * This uses identity, not equality, so any newly assigned state object shows the row. That
     * holds even if it carries the same values as DEFAULT_STATE.
     */
    override fun getItemCount() = if (state === DEFAULT_STATE) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ListenerViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.hype_chat_settings, parent, false)
        // Resolves every child view of the layout; yields the id of the first one that is missing
        val missingId = run {
            val chatThemeIndicator = ViewBindings.findChildViewById<Button>(view, R.id.chat_theme_indicator)
                ?: return@run R.id.chat_theme_indicator
            val notificationRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.notification_row)
                ?: return@run R.id.notification_row
            ViewBindings.findChildViewById<TextView>(view, R.id.notifications_label)
                ?: return@run R.id.notifications_label
            val notificationsValue = ViewBindings.findChildViewById<TextView>(view, R.id.notifications_value)
                ?: return@run R.id.notifications_value
            val separator = ViewBindings.findChildViewById<View>(view, R.id.separator)
                ?: return@run R.id.separator
            val themeRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.theme_row)
                ?: return@run R.id.theme_row
            val binding = ChatSettingsBinding(
                view as ConstraintLayout,
                chatThemeIndicator,
                notificationRow,
                notificationsValue,
                separator,
                themeRow
            )
            // This returns from onCreateViewHolder itself, so the throw below runs only when one
            // of the lookups above found no view.
            return ListenerViewHolder(binding, listener)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ListenerViewHolder, position: Int) = with(state) {
        val binding = holder.binding
        // notificationsSetting supplies the string resource, so each NotificationsSetting value
        // must map to a valid textResId.
        binding.notificationsValue.text = binding.root.context.getString(notificationsSetting.textResId)
        binding.notificationRow.setOnClickListener { listener.onNotificationsClick() }
        binding.themeRow.visibility = if (isThemeVisible) View.VISIBLE else View.GONE
        binding.themeRow.setOnClickListener { listener.onThemeClick() }
        (binding.chatThemeIndicator as MaterialButton).backgroundTintList = ColorStateList.valueOf(chatColor)
        binding.separator.visibility = if (isSeparatorVisible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Acts only as the "nothing loaded yet" marker that getItemCount compares against by
         * reference.
         */
        private val DEFAULT_STATE = ChatSettingsState(
            0,
            NotificationsSetting.NONE,
            isSeparatorVisible = false,
            isThemeVisible = false
        )
    }
}
