/*
 * Binds chat header state to a fragment: it holds the header views and an image URI, and owns an
 * image picker with cropping enabled. When a non-null URI is picked, it runs MucAvatarImagePicker
 * in the fragment's view lifecycle scope, handing it this binder.
 */
package com.opera.hype.chat

import android.net.Uri
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.launch
import unnamed.AvatarLoader
import unnamed.ImageUrlBuilder
import unnamed.ImagePicker

class ChatHeaderBinder(
    internal val fragment: Fragment,
    internal val avatarLoader: AvatarLoader,
    internal val imageLoader: ImageUrlBuilder,
) {

    /**
     * viewModels is lazy, so the view model is resolved on first access and scoped to the
     * fragment.
     */
    internal val chatViewModel = fragment.viewModels<ChatHeaderViewModel>()

    var coordinatorLayout: CoordinatorLayout? = null

    var avatarView: ShapeableImageView? = null

    var imageUri: Uri? = null

    /**
     * Work launched in the view lifecycle scope is cancelled when the fragment view is destroyed,
     * and a null URI is ignored.
     */
    private val photoPicker = ImagePicker(
        fragment = fragment,
        enableCrop = true,
        onPicked = { uri, _ ->
            if (uri != null) fragment.viewLifecycleOwner.lifecycleScope.launch { MucAvatarImagePicker(uri, this@ChatHeaderBinder).onImagePicked() }
        }
    )

    /** Lets the user pick the group picture; the picked image is uploaded as the chat's avatar. */
    fun pickImage() = photoPicker.pickImage()

    interface Factory {
        fun create(fragment: Fragment): ChatHeaderBinder
    }

}
