package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.model.Team

/**
 * Shows a title, a message and two buttons for the team passed in the arguments.
 */
abstract class SubscriptionDialogBase : BaseFootballFragment() {
    val viewModel by activityViewModels<FootballViewModel>()

    /**
     * Supplies the texts and the message binding for this screen.
     */
    abstract fun createContent(): TeamSubscriptionRow

    /**
     * Final, so subclasses shape the screen only through createContent.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // createContent runs even when no team is found and nothing gets bound.
        val row = createContent()
        val binding = this.binding
        // Without arguments or a Team under "team", the views keep their defaults and the buttons
        // get no listeners.
        arguments?.let {
            val team = it.getParcelableCompat(Team::class.java, "team") as Team?
            if (team != null) {
                binding.apply {
                    subscribeTitle.setText(row.labelResId)
                    row.bind(message)
                    subscribeButton.setText(row.iconResId)
                    subscribeButton.setOnClickListener(ActionClickListener3(this@SubscriptionDialogBase, 3))
                    subscribeIcon.setText(row.colorResId)
                    // The icon listener receives the team and row; the button listener receives
                    // neither.
                    subscribeIcon.setOnClickListener(TeamActionListener(this@SubscriptionDialogBase, team, row, 0))
                }
            }
        }
    }
}
