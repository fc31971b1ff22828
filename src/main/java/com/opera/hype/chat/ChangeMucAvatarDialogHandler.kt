package com.opera.hype.chat

/** The parent of a group-picture sheet (unnamed.ChangeMucAvatarDialog): told when its action is chosen. */
interface ChangeMucAvatarDialogHandler {
    fun onAvatarAction()
}
