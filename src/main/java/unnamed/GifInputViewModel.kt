/*
 * Backs a GIF picker for the chat input by exposing a state flow of paged Tenor GIFs and a canSend
 * flag. On creation it combines the chat input's search query and gifsHidden flows, so each change
 * replaces the GIF state. The new state is Initial when hidden, the repository's default pages for
 * a null query, or a new search pager otherwise. A second combine derives canSend from the
 * searching, loadingMore, failed and inputFocused flags. Both collections run in viewModelScope,
 * and select hands a picked GIF to the chat input's send preview.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.media.MediaRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class GifInputViewModel(private val chatInputViewModel: ChatInputViewModel, tenorGifRepository: TenorGifPager) :
  BaseViewModel() {
  val repository: TenorGifPager = tenorGifRepository
  val _gifs: MutableStateFlow<GifsState>
  val gifs: StateFlow<GifsState>
  val searching: MutableStateFlow<Boolean>
  val loadingMore: MutableStateFlow<Boolean>
  val failed: MutableStateFlow<Boolean>
  val inputFocused: MutableStateFlow<Boolean>
  val canSend: MutableStateFlow<Boolean>

  init {
    // The starting value is the repository's default pages, so gifs holds a stream before the
    // query flows are collected.
    var gIFsState: GifsState =
      GifsState.Loaded(
        tenorGifRepository.pagingData().cachedIn(viewModelScope)
      )
    val mutableStateFlow: MutableStateFlow<GifsState> =
      MutableStateFlow(gIFsState)
    this._gifs = mutableStateFlow
    this.gifs = mutableStateFlow.asStateFlow()
    val searching: MutableStateFlow<Boolean> =
      MutableStateFlow(false)
    this.searching = searching
    val loadingMore: MutableStateFlow<Boolean> =
      MutableStateFlow(false)
    this.loadingMore = loadingMore
    val failed: MutableStateFlow<Boolean> =
      MutableStateFlow(false)
    this.failed = failed
    val inputFocused: MutableStateFlow<Boolean> =
      MutableStateFlow(true)
    this.inputFocused = inputFocused
    val canSend: MutableStateFlow<Boolean> =
      MutableStateFlow(true)
    this.canSend = canSend

    val edit =
      chatInputViewModel.searchQuery
    // Reloads the gif list whenever the query or the hidden flag changes.
    val loadGifs: suspend (String?, Boolean) -> Unit = { query, hidden ->
      val state: GifsState
      if (hidden) {
        state = GifsState.Initial
      } else {
        val gifFlow = if (query == null) {
          repository.pagingData()
        } else {
          // Search loads 50 items per page, fetches the next page when 25 items remain before the
          // loaded edge, and uses no null placeholders.
          val config = PagingConfig(pageSize = 50, prefetchDistance = 25, enablePlaceholders = false)
          val sourceFactory = GifSearchSourceFactory(repository, query)
          val pager = Pager(config, pagingSourceFactory = sourceFactory)
          pager.flow
        }
        // cachedIn keeps the paging stream alive for the view model's scope, so every collector
        // shares one stream.
        state = GifsState.Loaded(gifFlow.cachedIn(viewModelScope))
      }
      _gifs.value = state
    }
    // combine emits once both flows have a value and then on every change of either; each emission
    // replaces _gifs entirely.
    combine(edit, chatInputViewModel.gifsHidden) { query, hidden -> loadGifs(query, hidden) }
      .launchIn(viewModelScope)
    // canSend is true only when not searching, not loading more, not failed and focused; for
    // example, focused but failed gives false.
    val updateCanSend: suspend (Boolean, Boolean, Boolean, Boolean) -> Unit =
      { isSearching, isLoadingMore, hasFailed, isFocused ->
        canSend.value = !isSearching && !isLoadingMore && !hasFailed && isFocused
      }
    val mutableStateFlowArray: Array<Flow<Boolean>> =
      arrayOf(searching, loadingMore, failed, inputFocused)
    // The values arrive in array order, so index 0 is searching, 1 loadingMore, 2 failed and 3
    // inputFocused.
    combine(*mutableStateFlowArray) { values -> updateCanSend(values[0], values[1], values[2], values[3]) }
      .launchIn(viewModelScope)
  }

  abstract class GifsState {
    class Loaded(gifs: Flow<PagingData<TenorGifMediaData>>) : GifsState() {
      val gifs: Flow<PagingData<TenorGifMediaData>> = gifs
    }

    /**
     * Initial stands for hidden GIFs and holds no paging stream.
     */
    object Initial : GifsState()
  }

  /** Offers the picked GIF for sending, through the chat input's send preview. */
  fun select(gif: TenorGifMediaData) {
    chatInputViewModel.previewMediaForSending(TenorGifMedia(MediaRecord(gif)))
  }

  /**
   * Builds the view model for a particular ChatInputViewModel.
   */
  fun interface Factory {
    fun create(chatInputViewModel: ChatInputViewModel): GifInputViewModel
  }
}
