package com.opera.hype.image.editor

import unnamed.UserInteractionListener

class UserInteractionBinding(
    private val listener: UserInteractionListener
) : Function1<Boolean, Unit> {
    /**
     * Passes the flag straight to the listener's onUserInteracting.
     */
    override fun invoke(copy: Boolean) = listener.onUserInteracting(copy)
}
