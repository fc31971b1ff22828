package com.opera.hype.message.reaction

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as rk8

/**
 * Kept from shrinking. Each constant carries a lowercase string tag through the annotation.
 */
@Keep
enum class ReactionAction {
    @rk8("add")
    ADD,
    @rk8("remove")
    REMOVE
}
