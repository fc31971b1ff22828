package unnamed

import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.gif.TenorGifMediaData

class GifInputViewModel(chatInputViewModel: ChatInputViewModel, tenorGifRepository: TenorGifPager) :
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
    // Starts from the default gifs, so a list is loaded before any query arrives.
    var gIFsState: GifsState =
      GifsState.Loaded(
        PagingFlows.cacheIn(
          tenorGifRepository.defaultGifs(),
          viewModelScope(this)
        )
      )
    val mutableStateFlow: MutableStateFlow<GifsState> =
      mutableStateFlow(gIFsState)
    this._gifs = mutableStateFlow
    this.gifs = FlowCollectionKt.asStateFlow(
      mutableStateFlow
    )
    val mutableStateFlow2: MutableStateFlow<Boolean> =
      mutableStateFlow(false)
    this.searching = mutableStateFlow2
    val mutableStateFlow3: MutableStateFlow<Boolean> =
      mutableStateFlow(false)
    this.loadingMore = mutableStateFlow3
    val mutableStateFlow4: MutableStateFlow<Boolean> =
      mutableStateFlow(false)
    this.failed = mutableStateFlow4
    val mutableStateFlow5: MutableStateFlow<Boolean> =
      mutableStateFlow(true)
    this.inputFocused = mutableStateFlow5
    val mutableStateFlow6: MutableStateFlow<Boolean> =
      mutableStateFlow(true)
    this.canSend = mutableStateFlow6

    // Each change to the query or the hidden flag replaces the whole gif state.
    val edit =
      chatInputViewModel.searchQuery
    // Reloads the gif list whenever the query or the hidden flag changes.
    val loadGifs: suspend (String?, Boolean) -> Unit = { query, hidden ->
      val state: GifsState
      if (hidden) {
        // Hidden takes priority over any query and resets the state to Initial.
        state = GifsState.Initial
      } else {
        // A null query shows the defaults. Any other query, even an empty one, starts a paged
        // search.
        val gifFlow = if (query == null) {
          repository.defaultGifs()
        } else {
          val config = PagingSettings(50, 25, 0, 56)
          val sourceFactory = GifSearchSourceFactory(repository, query)
          val function: Function1<*, *> =
            if ((sourceFactory as Any) is SuspendingSourceFactory) {
              CreateFunctionReference(
                1, sourceFactory, SuspendingSourceFactory::class.java, "create",
                "create(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
              )
            } else {
              SourceFactoryWrapper(sourceFactory, null)
            }
          val pager = PagedFlowSource(function, null, config, null)
          pager.flow
        }
        // cacheIn keeps the paging stream alive for the view model's scope, so every collector
        // shares one stream.
        state = GifsState.Loaded(PagingFlows.cacheIn(gifFlow, viewModelScope(this)))
      }
      _gifs.value = state
    }
    // Collection runs in viewModelScope and ends when the view model is cleared.
    FlowCollectionKt.collectInto(
      CombinedFlow(edit, chatInputViewModel.gifsHidden, loadGifs),
      viewModelScope(this)
    )
    val updateCanSend: suspend (Boolean, Boolean, Boolean, Boolean) -> Unit =
      { isSearching, isLoadingMore, hasFailed, isFocused ->
        canSend.value = !isSearching && !isLoadingMore && hasFailed && isFocused
      }
    // The array order must match the lambda parameters: searching, loadingMore, failed, then
    // inputFocused. canSend is recomputed whenever any of them changes.
    val mutableStateFlowArray: Array<Flow<Boolean>> =
      arrayOf(mutableStateFlow2, mutableStateFlow3, mutableStateFlow4, mutableStateFlow5)
    FlowCollectionKt.collectInto(
      CombinedArrayFlow(mutableStateFlowArray, updateCanSend),
      viewModelScope(this)
    )
  }

  abstract class GifsState {
    class Loaded(gifs: SharedFlow<PagingData<TenorGifMediaData>>) : GifsState() {
      val gifs: Flow<PagingData<TenorGifMediaData>> = gifs
    }

    object Initial : GifsState()
  }

  fun interface Factory {
    fun create(p0: ChatInputViewModel): GifInputViewModel
  }
}
