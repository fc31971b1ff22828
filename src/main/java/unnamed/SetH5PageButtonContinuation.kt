package unnamed

import androidx.navigation.fragment.findNavController
import com.opera.android.apexfootball.scores.FootballScoresFragment
import kotlinx.coroutines.CoroutineScope

// Coroutine body that navigates from the fragment to the route built for the given url.
fun h5PageNavigation(
    fragment: FootballScoresFragment,
    directionsFor: (String) -> NavRoute,
    url: String?
): suspend CoroutineScope.() -> Unit = {
    navigateTo(fragment.findNavController(), directionsFor(url!!))
}
