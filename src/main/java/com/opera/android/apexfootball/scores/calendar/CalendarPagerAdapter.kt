package com.opera.android.apexfootball.scores.calendar

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The scores calendar's months, one page each: the month's days as a grid of weeks. The day the
 * scores are shown for is selected, days with hot matches are bold and days with followed matches
 * are activated (`user/calendar`, through [CalendarViewModel.getCalendarInfo]). A tapped day is
 * handed to [onDayPicked].
 */
class CalendarPagerAdapter(
    private val scope: CoroutineScope,
    private val viewModel: CalendarViewModel,
    private val onDayPicked: (Date) -> Unit,
) : RecyclerView.Adapter<CalendarPagerAdapter.MonthHolder>() {

    override fun getItemCount(): Int = MONTHS_BEFORE + 1 + MONTHS_AFTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder =
        MonthHolder(GridLayout(parent.context).apply {
            columnCount = DAYS_IN_WEEK
            // ViewPager2 pages must fill the pager.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        holder.bind(Calendar.getInstance().apply {
            time = viewModel.currentDate()
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MONTH, position - CURRENT_MONTH_POSITION)
        })
    }

    override fun onViewRecycled(holder: MonthHolder) {
        holder.infoJob?.cancel()
    }

    inner class MonthHolder(private val grid: GridLayout) : RecyclerView.ViewHolder(grid) {
        var infoJob: Job? = null

        /** Shows the month that starts at [monthStart] (midnight of its first day). */
        fun bind(monthStart: Calendar) {
            infoJob?.cancel()
            grid.removeAllViews()
            val context = grid.context
            // Empty cells up to the first day's weekday, counted from the locale's first day of the week.
            val leading = (monthStart.get(Calendar.DAY_OF_WEEK) - monthStart.firstDayOfWeek + DAYS_IN_WEEK) % DAYS_IN_WEEK
            repeat(leading) { grid.addView(TextView(context)) }
            val shownDay = viewModel.dateFlow.value
            val days = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH)
            val cells = (1..days).map { dayOfMonth ->
                val day = (monthStart.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, dayOfMonth) }.time
                TextView(context).apply {
                    text = dayOfMonth.toString()
                    gravity = Gravity.CENTER
                    isSelected = sameDay(day, shownDay)
                    setOnClickListener { onDayPicked(day) }
                    grid.addView(this, GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    ))
                } to day
            }
            val monthEnd = (monthStart.clone() as Calendar).apply { add(Calendar.MONTH, 1) }.time
            infoJob = scope.launch {
                val info = viewModel.getCalendarInfo(monthStart.time, monthEnd) ?: return@launch
                for ((cell, day) in cells) {
                    if (info.hotEventsTimestamps.any { sameDay(it, day) }) cell.setTypeface(null, Typeface.BOLD)
                    cell.isActivated = info.subscribedEventsTimestamps.any { sameDay(it, day) }
                }
            }
        }
    }

    companion object {
        private const val DAYS_IN_WEEK = 7
        private const val MONTHS_BEFORE = 1
        private const val MONTHS_AFTER = 1

        /** The page of the current month. */
        const val CURRENT_MONTH_POSITION = MONTHS_BEFORE

        private fun sameDay(a: Date, b: Date): Boolean {
            val first = Calendar.getInstance().apply { time = a }
            val second = Calendar.getInstance().apply { time = b }
            return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
        }
    }
}
