/*
 * Rebuilds the main screen's navigation arguments from a Bundle. A missing "selected_tab" key
 * falls back to tab 0, and a missing "oneShotAction" key falls back to no action.
 */
package com.opera.hype

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MainFragmentArgs(val selectedTab: Int = 0, val oneShotAction: MainFragment.OneShotAction? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainFragmentArgs {
            // Setting the class loader first lets a stored OneShotAction be unparceled with the
            // app's own classes.
            bundle.classLoader = MainFragmentArgs::class.java.classLoader
            val __result = MainFragmentArgs(
        if (bundle.containsKey("selected_tab")) bundle.getInt("selected_tab") else 0,
        if (bundle.containsKey("oneShotAction")) {
            // A Bundle can hold only Parcelable or Serializable values, so any other action type
            // fails right away with an exception.
            if (!Parcelable::class.java.isAssignableFrom(MainFragment.OneShotAction::class.java) &&
                    !Serializable::class.java.isAssignableFrom(MainFragment.OneShotAction::class.java)) {
              throw UnsupportedOperationException(MainFragment.OneShotAction::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
            }
            val action = bundle["oneShotAction"] as MainFragment.OneShotAction?
            action
        } else {
          null
        }
            )
            return __result
        }
    }
}
