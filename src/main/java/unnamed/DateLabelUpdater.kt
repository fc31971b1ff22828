/*
 * Sets a TextView to a label for the date held by the page's view model. It also serves as a
 * suspending callback that takes a Date, ignores that argument, and redraws from the view model.
 */
package unnamed

import android.text.format.DateUtils
import android.widget.TextView
import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import com.opera.app.sports.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateLabelUpdater(
    private val dateLabel: TextView,
    private val fragment: FootballScoresPageFragment,
) : suspend (Date?) -> Unit {

    /** Each date the calendar selects redraws this page's label. */
    override suspend fun invoke(selected: Date?) = update()

    fun update() {
        val text = with(FootballScoresPageFragment.Companion) {
            fragment.pageViewModel.date.run {
                when {
                    DateUtils.isToday(time) ->
                        fragment.getString(R.string.football_calendar_today)
                    // Moves a copy of the date back one day. If that earlier day is today, the
                    // date itself is tomorrow: for a date on the 5th, subtracting one gives the
                    // 4th, which equals today.
                    DateUtils.isToday(Calendar.getInstance().apply {
                        time = this@run
                        add(Calendar.DATE, -1)
                    }.time.time) -> fragment.getString(R.string.football_calendar_tomorrow)
                    else -> {
                        val currentYear = Calendar.getInstance()[Calendar.YEAR]
                        val eventYear = Calendar.getInstance().apply {
                            time = this@run
                        }[Calendar.YEAR]
                        // The year is left out only when it equals the current year, giving "EEE,
                        // dd MMM" for this year and "EEE, dd MMM yyyy" for any other year.
                        val pattern = "EEE, ${if (currentYear == eventYear) "dd MMM" else "dd MMM yyyy"}"
                        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
                        // Formats in the default time zone of a fresh Calendar, so the formatter
                        // uses the same zone as the year checks above.
                        formatter.timeZone = Calendar.getInstance().timeZone
                        formatter.format(time)
                    }
                }
            }
        }
        dateLabel.text = text
    }
}
