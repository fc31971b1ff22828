package com.opera.hype.image.editor

import android.os.Parcelable

/** The image editor's undo log. */
object EditHistory {
    /** One recorded change; [oppositeChange] is the change that undoes it. */
    interface Entry : Parcelable {
        val oppositeChange: Entry
    }
}
