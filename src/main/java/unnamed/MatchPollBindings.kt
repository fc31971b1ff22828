package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.opera.android.apexfootball.views.MatchPollSingleChoiceView
import com.opera.app.sports.R

/** View binding of layout/football_match_poll: the poll card under a progress bar. */
class MatchPollBinding(val root: FrameLayout, val content: MatchPollContentBinding, val progressBar: ProgressBar) {
    companion object {
        @JvmStatic
        fun bind(view: View): MatchPollBinding {
            val layout = view.requiredView<ConstraintLayout>(R.id.content)
            val content = MatchPollContentBinding(
                layout, layout,
                layout.requiredView(R.id.football_match_poll_closed),
                layout.requiredView(R.id.football_match_poll_first_option),
                layout.requiredView(R.id.football_match_poll_label),
                layout.requiredView(R.id.football_match_poll_second_option),
                layout.requiredView(R.id.football_match_poll_third_option),
                layout.requiredView(R.id.football_match_poll_title),
                layout.requiredView(R.id.football_match_poll_votes_count),
            )
            return MatchPollBinding(view as FrameLayout, content, view.requiredView(R.id.progress_bar))
        }
    }
}

typealias FootballMatchPollBinding = MatchPollBinding

/** The child view [id] of this view, as view bindings look it up: a missing one throws, naming it. */
fun <T : View> View.requiredView(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** The poll card's views (layout/football_match_poll, id content). */
class MatchPollContentBinding(
    val root: ConstraintLayout,
    val contentView: ConstraintLayout,
    val footballMatchPollClosed: TextView,
    val footballMatchPollFirstOption: MatchPollSingleChoiceView,
    val footballMatchPollLabel: TextView,
    val footballMatchPollSecondOption: MatchPollSingleChoiceView,
    val footballMatchPollThirdOption: MatchPollSingleChoiceView,
    val titleView: TextView,
    val votesView: TextView,
)

/** View binding of layout/football_match_poll_single_choice_view. */
class FootballMatchPollSingleChoiceViewBinding(
    val root: MatchPollSingleChoiceView,
    val icon: ImageView,
    val percentBar: View,
    val text: TextView,
    val title: TextView,
)

/**
 * The base of a poll option view: [generatedComponent] is the app's injector, which gives the view
 * its members ([injected] once that was done).
 */
open class MatchPollSingleChoiceViewBase(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    protected var injected = false

    fun generatedComponent(): Any = MatchPollChoiceListener { view ->
        view.picasso = (context.applicationContext as InjectingApplication).component.imageLoader.get()
    }
}
