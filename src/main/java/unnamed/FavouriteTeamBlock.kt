package unnamed

import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The submit button of the favourite-team step: follows the picked team as favourite, then finishes. */
class FavouriteTeamBlock(
    private val viewModel: FootballSetFavouriteTeamViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onSubmitClicked()
    }
}
