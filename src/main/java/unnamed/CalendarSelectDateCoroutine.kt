/*
 * Marks as selected the list items whose date equals the given date and clears all others,
 * notifying the page view only for rows whose flag changed.
 */
package unnamed

import java.util.Date

internal class CalendarSelectDateCoroutine(private val pageView: CalendarLoader) {
    fun selectDate(date: Date) {
        var itemIndex = 0
        for (item in this.pageView.adapter.currentList) {
            val isSelected = item.date == date
            if (item.isSelected != isSelected) {
                item.isSelected = isSelected
                this.pageView.notifyItemChanged(itemIndex)
            }
            itemIndex++
        }
    }
}
