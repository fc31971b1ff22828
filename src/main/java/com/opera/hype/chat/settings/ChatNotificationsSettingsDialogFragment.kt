/*
 * Shows a dialog that lists a chat's notification options as radio rows. Tapping a row saves that
 * option's flags through the view model and closes the dialog. The view model is created lazily
 * from the app component's factory and kept in this fragment's own store, which the two small
 * function wrappers resolve. Its items flow is collected while the view lives: each list goes to
 * the adapter, and an empty list closes the dialog.
 */
package com.opera.hype.chat.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.BaseDialogFragment
import unnamed.HypeChatNotificationsSettingsDialogBinding
import unnamed.HypeChatNotificationsSettingsItemBinding
import unnamed.Inflaters
import unnamed.NotificationOptionItem
import unnamed.NotificationsSettingsViewModel

class ChatNotificationsSettingsDialogFragment : BaseDialogFragment(R.layout.hype_chat_notifications_settings_dialog) {
  /**
   * The store producer resolves to this fragment's viewModelStore, so the view model lives as long
   * as the fragment. The factory gets the fragment, its arguments and the default factory.
   */
  private val viewModel: NotificationsSettingsViewModel by createViewModelLazy(
    NotificationsSettingsViewModel::class, ViewModelStoreProvider(FragmentProvider(this)),
    factoryProducer = { unnamed.AppComponentHolder.component().viewModelFactory.get().create(this, arguments, defaultViewModelProviderFactory) })

  // Resolves the view model store of the owner supplied by the given producer.
  class ViewModelStoreProvider(private val provider: Function0<Any?>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
      // Throws ClassCastException if the producer returns anything that is not a
      // ViewModelStoreOwner.
      return (provider() as ViewModelStoreOwner).viewModelStore
    }
  }
  class FragmentProvider(private val fragment: Fragment) : kotlin.Function0<Fragment> {
    override fun invoke(): Fragment {
      return fragment
    }
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = HypeChatNotificationsSettingsDialogBinding.bind(view)
    // The same callback goes to every view holder, so a tap on any row saves that row's flags
    // before dismissing.
    val adapter = ItemAdapter {
      viewModel.saveChatSettings(it.option.flags)
      dismiss()
    }
    (binding.items as RecyclerView).adapter = adapter
    // Collection runs in the view lifecycle scope, so it stops when the dialog's view is
    // destroyed.
    viewModel.items
      .onEach {
        // Nothing left to choose from, so the dialog closes.
        if (it.isEmpty()) {
          dismiss()
        } else {
          // submitList diffs against the shown list with NotificationOptionItem.DiffCallback and
          // updates only the rows that changed.
          adapter.submitList(it)
        }
      }
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  class ItemViewHolder(
    val binding: HypeChatNotificationsSettingsItemBinding,
    val onClick: (NotificationOptionItem) -> Unit
  ) : RecyclerView.ViewHolder(binding.rootView as LinearLayout)

  class ItemAdapter(private val onItemClick: (NotificationOptionItem) -> Unit) :
    ListAdapter<NotificationOptionItem, ItemViewHolder>(NotificationOptionItem.DiffCallback) {

    /**
     * Sets the radio state, title and click listener on every bind, so a recycled row reports its
     * current item.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
      val item = getItem(position)

      (holder.binding.radio as RadioButton).isChecked = item.checked
      (holder.binding.title as TextView).setText(item.option.title)
      (holder.binding.rootView as LinearLayout).setOnClickListener {
        holder.onClick(item)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
      val itemView = Inflaters.inflate(parent, R.layout.hype_chat_notifications_settings_item, parent, false)
      return ItemViewHolder(HypeChatNotificationsSettingsItemBinding.bind(itemView), onItemClick)
    }
  }
}
