package unnamed

import com.opera.hype.media.MediaDao

class FullscreenGifViewModel(
    val mediaDao: MediaDao,
    val stateHandle: FootballScope,
) : BaseViewModel() {
    val mutableGif = StateFlows.create<TenorGifMedia?>(null)
    val gif = mutableGif

    init {
        ProgramUtils.launchCoroutine(viewModelScope) {
            // Throws if the state has no tenorGifId; a missing media row leaves gif null.
            val tenorGifId: Long = stateHandle["tenorGifId"]!!
            mediaDao.getMedia(tenorGifId)?.let {
                mutableGif.value = TenorGifMedia(it)
            }
        }
    }
}
