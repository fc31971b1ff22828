package unnamed

import android.text.Layout.Alignment

object AlignmentConstants {
    @JvmField
    val startAlignment: Alignment
    @JvmField
    val endAlignment: Alignment

    init {
        // ALIGN_LEFT and ALIGN_RIGHT are looked up by name; ALIGN_NORMAL is used when one is missing.
        var start = Alignment.ALIGN_NORMAL
        var end = Alignment.ALIGN_NORMAL
        for (alignment in Alignment.values()) {
            if (alignment.name == "ALIGN_LEFT") {
                start = alignment
            } else if (alignment.name == "ALIGN_RIGHT") {
                end = alignment
            }
        }
        // If neither name is found, both fields stay ALIGN_NORMAL and are equal.
        startAlignment = start
        endAlignment = end
    }
}
