package com.opera.hype.chat

import android.net.Uri
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.launch
import unnamed.AvatarInfo
import unnamed.ChatImageUriProvider
import unnamed.ImageLoader
import unnamed.ImagePicker

class ChatHeaderBinder(
    private val fragment: Fragment,
    private val avatarLoader: AvatarInfo,
    private val imageLoader: ImageLoader,
) {

    /**
     * Scoped to the fragment and created lazily on first access.
     */
    private val chatViewModel: ChatViewModel by fragment.viewModels()

    private var coordinatorLayout: CoordinatorLayout? = null

    private var avatarView: ShapeableImageView? = null

    /**
     * Last picked image; stays null until a picking result arrives.
     */
    private var imageUri: Uri? = null

    /**
     * Reading viewLifecycleOwner needs the fragment view to exist; the launched job is cancelled
     * when that view is destroyed.
     */
    private val photoPicker = ImagePicker(
        fragment = fragment,
        fileNameProducer = null,
        imageUriProvider = fragment.viewModels<ChatImageUriProvider>(),
        onImagePickingResultListener = { uri, _ ->
            fragment.viewLifecycleOwner.lifecycleScope.launch { imageUri = uri }
        },
        10
    )

    interface Factory {
        fun create(fragment: Fragment): ChatHeaderBinder
    }

}
