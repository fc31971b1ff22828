package unnamed

import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel

class SubscribeClickCoroutine(
    val viewModel: NativeMatchViewModel,
    val subscribe: Boolean
) {
    suspend fun invoke() {
        // Uses only the first emitted match; a null match changes no subscription.
        val match = firstValue(viewModel.matchFlow)

        match?.also {
            viewModel.subscriptionRepository.setSubscribed(it, subscribe)
        }
    }
}
