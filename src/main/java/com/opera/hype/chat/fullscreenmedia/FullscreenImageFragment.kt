/*
 * Shows one image full screen. When the image's description is a network URL, a button also opens
 * that URL in another activity. Dependencies are injected in onAttach before super.onAttach.
 * onViewCreated then collects the view model's non-null image stream in lifecycleScope, loading
 * each image into the view and setting up the source button. A nested BitmapDrawable reports an
 * intrinsic size that fits a preview bitmap into a bounding box, keeping its aspect ratio.
 */
package com.opera.hype.chat.fullscreenmedia

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.FullscreenImageBinding
import unnamed.FullscreenImageViewModel
import unnamed.ImageUrlBuilder
import unnamed.ImageRepository
import unnamed.StatsManager
import unnamed.UrlImageMediaData
import unnamed.AppComponentHolder

internal class FullscreenImageFragment :
    BaseFullscreenFragment(R.layout.hype_fullscreen_image_fragment) {
    private val viewModel by viewModels<FullscreenImageViewModel>()

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    @Inject
    lateinit var imageRepository: ImageRepository

    @Inject
    lateinit var statsManager: StatsManager

    private val views by lazy { FullscreenImageBinding.bind(requireView()) }

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectFullscreenImageFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.close.setOnClickListener { actionClose() }

        viewModel.image.filterNotNull()
            .onEach { imageMediaData ->
                views.image.post {
                    imageLoader.loadImage(imageMediaData.image)
                        .into(views.image)
                }
                views.visitOriginalWebsite.apply {
                    // Only images with a web link as description can lead back to their source
                    if (imageMediaData is UrlImageMediaData) {
                        // If the description is not an http or https URL, the button is hidden,
                        // but its click listener is still attached.
                        isVisible = URLUtil.isNetworkUrl(imageMediaData.image.description)
                        setOnClickListener {
                            startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(imageMediaData.image.description))
                            )
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * For a landscape bitmap, the reported width is maxWidth and the height is scaled by the same
     * factor; otherwise the height is maxHeight and the width is scaled. For example, a 400x200
     * bitmap with max 1000x2000 reports 1000 wide and 200*(1000/400)=500 high.
     */
    class PreviewBitmapDrawable(
        resources: Resources,
        val previewBitmap: Bitmap,
        private val maxWidth: Int,
        private val maxHeight: Int
    ) :
        BitmapDrawable(resources, previewBitmap) {
        /**
         * A square bitmap is not landscape, so it is fitted to maxHeight.
         */
        private val isLandscape = previewBitmap.width > previewBitmap.height
        override fun getIntrinsicHeight(): Int {
            if (!isLandscape) return maxHeight
            return (previewBitmap.height * (maxWidth.toFloat() / previewBitmap.width)).toInt()
        }

        override fun getIntrinsicWidth(): Int {
            if (isLandscape) return maxWidth
            return (previewBitmap.width * (maxHeight.toFloat() / previewBitmap.height)).toInt()
        }
    }
}
