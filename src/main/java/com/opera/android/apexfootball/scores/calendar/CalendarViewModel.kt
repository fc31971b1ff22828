package com.opera.android.apexfootball.scores.calendar

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import unnamed.CalendarInfo
import unnamed.CalendarInfoParams
import unnamed.FootballRepository
import unnamed.NewsfeedSettingsProvider

/**
 * The scores calendar: today (renewed at midnight), the day the user picked, the day the scores
 * pages are built around, and the days with hot and followed matches (`user/calendar`).
 */
class CalendarViewModel(
    context: Context,
    private val repository: FootballRepository,
    private val settingsProvider: NewsfeedSettingsProvider,
) : ViewModel() {

    /** The start of today, again after each midnight. */
    val currentDateFlow: StateFlow<Date> = flow {
        while (true) {
            val today = currentDate()
            emit(today)
            val tomorrow = Calendar.getInstance().apply {
                time = today
                add(Calendar.DAY_OF_MONTH, 1)
            }
            delay(tomorrow.timeInMillis - System.currentTimeMillis())
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, currentDate())

    private val _selectedDate = MutableStateFlow<Date?>(null)

    /** The day picked in the calendar; null until one is picked. */
    val selectedDate: StateFlow<Date?> = _selectedDate.asStateFlow()

    /** The day the scores pages are built around: the picked day, else today. */
    val dateFlow: StateFlow<Date> = combine(_selectedDate, currentDateFlow) { selected, today ->
        selected ?: today
    }.stateIn(viewModelScope, SharingStarted.Eagerly, currentDate())

    /** The start of the current day. */
    fun currentDate(): Date = startOfDay(Date(System.currentTimeMillis()))

    fun selectDate(date: Date) {
        _selectedDate.value = startOfDay(date)
    }

    /**
     * The days from [start] to [end] with hot and followed matches; null without the news user's
     * settings or when the request fails.
     */
    suspend fun getCalendarInfo(start: Date, end: Date): CalendarInfo? {
        val settings = settingsProvider.settings ?: return null
        return repository.getCalendarInfo(
            CalendarInfoParams(start.time / 1000, end.time / 1000, settings.userId)
        )
    }

    private fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
