package com.opera.hype.chat

import android.text.format.DateUtils
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import com.opera.hype.message.MessageItem
import java.util.Calendar
import java.util.Date
import unnamed.MessageListItem
import unnamed.SystemMessageBinding
import unnamed.ViewHolderBinder

/** The row between messages of two days; it shows [day], the later of the two (the one below it in either list order). */
data class DateSeparatorItem(val day: Date) : MessageListItem {
    override fun itemId(): String = "date:${day.time}"

    override fun isAvailable(): Boolean = false
}

/** Puts a [DateSeparatorItem] between two neighbouring messages created on different days. */
fun PagingData<MessageListItem>.insertDateSeparators(): PagingData<MessageListItem> =
    insertSeparators { before: MessageListItem?, after: MessageListItem? ->
        if (before !is MessageItem || after !is MessageItem) return@insertSeparators null
        val first = startOfDay(before.message.creationDate)
        val second = startOfDay(after.message.creationDate)
        if (first == second) null else DateSeparatorItem(Date(maxOf(first, second)))
    }

private fun startOfDay(date: Date): Long = Calendar.getInstance().run {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    timeInMillis
}

/** Shows a [DateSeparatorItem]'s day in the system-message row. */
class DateSeparatorViewHolder(val binding: SystemMessageBinding) : ViewHolderBinder<DateSeparatorItem>(binding.root) {
    override fun onBind(item: DateSeparatorItem, tag: String?, sameType: Boolean, payload: List<Any>) {
        binding.text.text = DateUtils.formatDateTime(
            itemView.context, item.day.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY
        )
    }
}
