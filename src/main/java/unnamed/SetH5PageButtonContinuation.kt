package unnamed

import androidx.navigation.fragment.findNavController
import com.opera.android.apexfootball.scores.FootballScoresFragment
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavDirections

// Coroutine body that navigates from the fragment to the route built for the given url.
internal fun h5PageNavigation(
    fragment: FootballScoresFragment,
    directionsFor: (String) -> NavDirections,
    url: String?
): suspend CoroutineScope.() -> Unit = {
    fragment.findNavController().navigateTo(directionsFor(url!!))
}
