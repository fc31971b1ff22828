/*
 * Two reaction actions, serialized by Gson as "add" and "remove".
 */
package com.opera.hype.message.reaction

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ReactionAction {
    @SerializedName("add")
    ADD,
    @SerializedName("remove")
    REMOVE
}
