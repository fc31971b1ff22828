/*
 * Suspends for the first value of the match flow, then follows or unfollows that match per
 * subscribe; a null match does nothing.
 */
package unnamed

import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel
import kotlinx.coroutines.flow.first

class SubscribeClickCoroutine(
    val viewModel: NativeMatchViewModel,
    val subscribe: Boolean
) {
    suspend fun invoke() {
        val match = viewModel.matchFlow.first()

        match?.also {
            viewModel.followMatchUseCase.follow(it, subscribe)
        }
    }
}
