package com.opera.hype.chat

import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Shows the picture chosen for a group chat; confirming makes [avatarUri] the group's picture
 * through [viewModel] (AvatarUpdateCoroutine).
 */
class AvatarFragment : Fragment() {
    lateinit var viewModel: Lazy<MucAvatarViewModel>
    var avatarUri: Uri? = null
}
