package com.opera.hype.chat

import androidx.fragment.app.Fragment
import unnamed.PhotoViewModel

/**
 * A full-screen photo of the chat; its close button sends [PhotoViewModel.Action.Close] to the
 * [viewModel], whose listener (this screen's host) closes it.
 */
class ChatPhotoFragment : Fragment() {
    lateinit var viewModel: Lazy<PhotoViewModel>
}
