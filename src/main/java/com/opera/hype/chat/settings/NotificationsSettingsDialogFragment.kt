/*
 * Shows notification setting choices as a list of radio rows and closes itself once one is picked.
 * The view model's itemsFlow feeds the adapter through submitList. Tapping a row passes that item
 * to the view model's select and then removes the fragment. An empty list also closes the
 * fragment.
 */
package com.opera.hype.chat.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.BaseInjectedFragment
import unnamed.HypeChatNotificationsSettingsDialogBinding
import unnamed.HypeChatNotificationsSettingsItemBinding
import unnamed.NotificationsSettingsViewModel

class NotificationsSettingsDialogFragment :
    BaseInjectedFragment(R.layout.hype_chat_notifications_settings_dialog) {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * and is cleared with the fragment.
     */
    private val viewModel: NotificationsSettingsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = HypeChatNotificationsSettingsDialogBinding.bind(view)

        // select is called before dismiss, so the choice reaches the view model before removal is
        // requested.
        val itemsAdapter = ItemAdapter { item ->
            viewModel.select(item)
            dismiss()
        }
        binding.items.adapter = itemsAdapter

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and never touches a stale binding.
        viewModel.itemsFlow
            .onEach { items ->
                // Nothing left to choose from, so the dialog closes itself.
                if (items.isEmpty()) dismiss()
                else itemsAdapter.submitList(items)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** This sheet is a plain fragment: closing it removes it from its manager. */
    private fun dismiss() {
        // commit schedules the removal for a later main-thread pass rather than running it at
        // once.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * ListAdapter diffs each submitted list with the given callback, so only changed rows are
     * rebound.
     */
    class ItemAdapter(
        private val onClick: (item: NotificationsSettingItem) -> Unit
    ) : ListAdapter<NotificationsSettingItem, ItemViewHolder>(NotificationsSettingItem.NotificationsSettingItemDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
            HypeChatNotificationsSettingsItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onClick
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = getItem(position)
            holder.binding.radio.isChecked = item.isSelected
            holder.binding.title.setText(item.setting.stateLabel)
            // The listener is set again on every bind, so a recycled holder reports the item at
            // its current position.
            holder.itemView.setOnClickListener { holder.onClick(item) }
        }
    }

    class ItemViewHolder(
        val binding: HypeChatNotificationsSettingsItemBinding,
        val onClick: (item: NotificationsSettingItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
}
