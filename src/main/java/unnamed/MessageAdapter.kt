package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageViewFactory
import com.opera.hype.message.UnboundViewHolder

class MessageAdapter(@JvmField val viewHolderFactory: MessageViewFactory) : MessageFlow<ListItem, ItemViewHolder<*>>(MessageDiffCallback())
{
	class MessageDiffCallback : DiffUtil.ItemCallback<ListItem>()
	{
		override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean
		{
			return oldItem == newItem
		}

		override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean
		{
			var sameClass = false
			// Items match only when both class and id agree, so items of different classes sharing
			// an id are never treated as the same row.
			if (oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id)
			{
				sameClass = true
			}
			return sameClass
		}

		override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any?
		{
			// A payload is sent only when the reaction count changes; null makes RecyclerView
			// rebind the whole item.
			if (oldItem is MessageItem && newItem is MessageItem && oldItem.reactions.size != newItem.reactions.size)
			{
				return ItemPayload.ReactionsChanged()
			}
			else
			{
				return null
			}
		}
	}

	override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int, payloads: MutableList<Any>)
	{
		// Unbound holders carry no item to bind
		if (holder !is UnboundViewHolder)
		{
			val item: ListItem = this.getItem(position)!!
			this.viewHolderFactory.bindItem(holder, item, payloads)
		}
	}

	override fun getItemViewType(position: Int): Int
	{
		val item: ListItem = this.getItem(position)
		return this.viewHolderFactory.getViewType(item)
	}

	override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int)
	{
		// An empty payload list means a full bind.
		this.onBindViewHolder(holder, position, ArrayList<Any>())
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*>
	{
		return this.viewHolderFactory.createViewHolder(parent, viewType)
	}

	override fun onFailedToRecycleView(holder: ItemViewHolder<*>): Boolean
	{
		val defaults = HolderDefaults
		// Returning false lets RecyclerView drop a holder it could not recycle instead of reusing
		// it.
		return false
	}

	override fun onViewAttachedToWindow(holder: ItemViewHolder<*>)
	{
	}

	override fun onViewDetachedFromWindow(holder: ItemViewHolder<*>)
	{
		// Gives the holder a chance to stop work tied to its window.
		holder.onDetached()
	}

	override fun onViewRecycled(holder: ItemViewHolder<*>)
	{
		holder.onRecycled()
	}
}
