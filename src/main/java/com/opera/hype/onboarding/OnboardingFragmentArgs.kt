/*
 * Holds the onboarding destination's navigation arguments and converts them to and from a Bundle
 * under the keys sourceName, shareItem and closeOnFinish. shareItem is stored as Parcelable or
 * Serializable depending on which interface ShareItem implements. sourceName is required when
 * reading; a missing shareItem reads as null and a missing closeOnFinish as false.
 */
package com.opera.hype.onboarding

import android.os.Bundle
import android.os.Parcelable

import com.opera.hype.share.ShareItem

import java.io.Serializable

import androidx.navigation.NavArgs

data class OnboardingFragmentArgs(
    val sourceName: String?,
    val shareItem: ShareItem? = null,
    val closeOnFinish: Boolean = false
) : NavArgs {
    fun toBundle() = Bundle().also {
        // Parcelable is checked first, so a ShareItem implementing both is parcelled.
        if (Parcelable::class.java.isAssignableFrom(ShareItem::class.java)) {
            it.putParcelable("shareItem", shareItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ShareItem::class.java)) {
            it.putSerializable("shareItem", shareItem as Serializable?)
        }
        it.putString("sourceName", sourceName)
        it.putBoolean("closeOnFinish", closeOnFinish)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {
            // Points the bundle at this class's loader so a parcelled ShareItem can be rebuilt.
            bundle.classLoader = OnboardingFragmentArgs::class.java.classLoader
            val shareItem = if (bundle.containsKey("shareItem")) {
                when {
                    Parcelable::class.java.isAssignableFrom(ShareItem::class.java) ->
                        bundle["shareItem"] as ShareItem?
                    Serializable::class.java.isAssignableFrom(ShareItem::class.java) ->
                        bundle["shareItem"] as ShareItem?
                    else -> throw UnsupportedOperationException(ShareItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else null
            // The key must exist, although its value may be null; a missing key throws
            // IllegalArgumentException.
            val sourceName: String? = if (bundle.containsKey("sourceName")) {
                bundle.getString("sourceName")
            } else throw IllegalArgumentException("Required argument \"sourceName\" is missing and does not have an android:defaultValue")
            val closeOnFinish = if (bundle.containsKey("closeOnFinish")) {
                bundle.getBoolean("closeOnFinish")
            } else false
            return OnboardingFragmentArgs(sourceName, shareItem, closeOnFinish)
        }
    }
}
