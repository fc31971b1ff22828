package unnamed

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The bet slip panel. Its "place bets" button hides the [panel], opens the provider's booking page
 * for the odds picked in [viewModel], and empties the slip (BettingCartCoroutine).
 */
class BettingCartController(val panel: Panel, val viewModel: BettingCartViewModel) {
    fun interface Panel {
        fun hide()
    }
}

/** The odds on the bet slip ([selectedOdds]) and where they are booked ([cartRepository]). */
class BettingCartViewModel(val selectedOdds: SelectedOdds, val cartRepository: BettingCartRepository) : ViewModel()

/** The odds the user put on the bet slip. */
class SelectedOdds {
    val state = MutableStateFlow<List<SelectedOdd>>(emptyList())

    fun clear() {
        state.value = emptyList()
    }
}

class SelectedOdd(val oddId: String)

/**
 * Where the bet slip is booked: the odds provider's state ([providerInfo]), the product the odds
 * belong to ([productSource]) and the builder of the tracked booking URL ([urlFactory]).
 */
class BettingCartRepository(
    val providerInfo: ProviderInfo,
    val productSource: ProductSource,
    val urlFactory: UrlBuilder,
)

class ProviderInfo {
    val state = MutableStateFlow<ProviderState>(ProviderState.Unavailable)
}

/** The odds provider: not (yet) usable, or ready with the URL of its bet slip page. */
sealed class ProviderState {
    object Unavailable : ProviderState()

    class Ready(val provider: String, val cartUrl: String?) : ProviderState()
}

fun interface ProductSource {
    /** The product the odds are for, or null when none is current. */
    fun current(): Product?
}

class Product(val product: String)

/** Builds the tracked booking URL of the bet slip. */
typealias TrackingUrlFactory = UrlBuilder

/** Empties the bet slip once it was handed to the provider. */
class BettingCartCoroutine(
    private val viewModel: BettingCartViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectedOdds.clear()
    }
}
