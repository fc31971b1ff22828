/*
 * Click handler that reports a title change to "ALL" for its page type, then navigates the
 * fragment along directions built from the stored input string.
 */
package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.opera.android.apexfootball.scores.FootballScoresFragment
import kotlinx.coroutines.launch

internal class ScoresDayClickListener(
    private val fragment: FootballScoresFragment,
    private val reportedPageType: ApexPage,
    private val createDirections: (String) -> NavDirections,
    private val input: String
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      fragment.apexFootballReporter.onTitleChanged(reportedPageType, "ALL")
      // Launching in the view lifecycle scope cancels the navigation if the fragment's view is
      // destroyed first.
      fragment.viewLifecycleOwner.lifecycleScope.launch {
        val action = createDirections(input)
        fragment.findNavController().navigate(action)
      }
    }
  }
