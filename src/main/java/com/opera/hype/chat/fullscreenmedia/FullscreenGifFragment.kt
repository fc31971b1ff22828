/*
 * Shows one Tenor GIF full screen. onAttach injects the loader before calling super, so it is set
 * before the view exists. onViewCreated then collects the view model's gif flow in lifecycleScope,
 * skipping nulls. For each GIF, the loader picks a URL variant, fetches a drawable and puts it
 * into the image view.
 */
package com.opera.hype.chat.fullscreenmedia

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.FullscreenGifBinding
import unnamed.FullscreenGifViewModel
import unnamed.GifLoader
import unnamed.TenorGifMedia
import unnamed.AppComponentHolder

internal class FullscreenGifFragment :
    BaseFullscreenFragment(R.layout.hype_fullscreen_gif_fragment) {
    private val viewModel by viewModels<FullscreenGifViewModel>()

    @Inject
    lateinit var gifLoader: GifLoader

    /**
     * The binding is made lazily from requireView(), so touching it before the view is created
     * throws.
     */
    private val binding by lazy { FullscreenGifBinding.bind(requireView()) }

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectFullscreenGifFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener { actionClose() }

        viewModel.gif
            .filterNotNull()
            .onEach { loadGif(it) }
            .launchIn(lifecycleScope)
    }

    /**
     * If getGif returns null, the view keeps whatever drawable it already showed.
     */
    private suspend fun loadGif(tenorGif: TenorGifMedia) {
        val url = gifLoader.run { selectVariant(tenorGif.mediaData, forceLoad = false) }
        gifLoader.getGif(url)?.let { binding.gifImageView.setImageDrawable(it) }
    }
}
