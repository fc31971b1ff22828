/*
 * Paged RecyclerView adapter for the message list. The nested callback decides identity, content
 * equality and partial-update payloads. View types, holder creation and binding are delegated to
 * the factory. Detach and recycle events are forwarded to the holder itself.
 */
package unnamed

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageViewFactory
import com.opera.hype.message.BaseMessageViewHolder

class MessageAdapter(@JvmField val viewHolderFactory: MessageViewFactory) : PagingDataAdapter<MessageListItem, ViewHolderBinder<*>>(MessageDiffCallback())
{
	class MessageDiffCallback : DiffUtil.ItemCallback<MessageListItem>()
	{
		override fun areContentsTheSame(oldItem: MessageListItem, newItem: MessageListItem): Boolean
		{
			return oldItem == newItem
		}

		/**
		 * Items count as the same only if they have the same runtime class and the same itemId.
		 * For example, two items with id 5 but different classes are treated as different rows.
		 */
		override fun areItemsTheSame(oldItem: MessageListItem, newItem: MessageListItem): Boolean
		{
			var sameClass = false
			if (oldItem.javaClass == newItem.javaClass && oldItem.itemId() == newItem.itemId())
			{
				sameClass = true
			}
			return sameClass
		}

		override fun getChangePayload(oldItem: MessageListItem, newItem: MessageListItem): Any?
		{
			// A payload is sent only when the reaction count changes. A change that keeps the
			// count the same returns null, which leads to a full rebind.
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

	override fun onBindViewHolder(holder: ViewHolderBinder<*>, position: Int, payloads: MutableList<Any>)
	{
		// Unbound holders carry no item to bind
		if (holder !is BaseMessageViewHolder)
		{
			val item: MessageListItem = this.getItem(position)!!
			this.viewHolderFactory.bindItem(holder, item, payloads)
		}
	}

	/** Redraws the row at [position], the message the list was scrolled to, so its highlight shows. */
	fun select(position: Int) = notifyItemChanged(position)

	/**
	 * getItem can return null here, and the null is passed straight to the factory to choose a
	 * type.
	 */
	override fun getItemViewType(position: Int): Int
	{
		val item: MessageListItem? = this.getItem(position)
		return MessageViewFactory.getViewType(item)
	}

	override fun onBindViewHolder(holder: ViewHolderBinder<*>, position: Int)
	{
		// An empty payload list asks the factory for a full bind.
		this.onBindViewHolder(holder, position, ArrayList<Any>())
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBinder<*>
	{
		return this.viewHolderFactory.createViewHolder(parent, viewType)
	}

	/**
	 * Returning false tells RecyclerView not to reuse a holder it could not recycle cleanly.
	 */
	override fun onFailedToRecycleView(holder: ViewHolderBinder<*>): Boolean
	{
		return false
	}

	override fun onViewAttachedToWindow(holder: ViewHolderBinder<*>)
	{
	}

	override fun onViewDetachedFromWindow(holder: ViewHolderBinder<*>)
	{
		holder.onDetached()
	}

	override fun onViewRecycled(holder: ViewHolderBinder<*>)
	{
		holder.onRecycled()
	}
}
