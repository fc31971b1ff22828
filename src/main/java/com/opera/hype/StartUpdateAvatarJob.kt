package com.opera.hype

import android.view.MenuItem
import java.io.File

/**
 * Updates the avatar shown for [menuItem] from [file].
 */
internal suspend fun MainFragment.startUpdateAvatarJob(file: File, menuItem: MenuItem?) {
    // Delegates to updateAvatar, passing this fragment explicitly as the first argument.
    updateAvatar(this, file, menuItem)
}
