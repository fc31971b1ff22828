/*
 * Builds the tournament details navigation arguments from a Bundle or a SavedStateHandle. Both
 * paths follow the same order: they require the "tournament" key, check that the Tournament class
 * is Parcelable or Serializable, and reject a stored null. They then read the optional
 * "initial_page_id", which becomes null when the key is absent.
 */
package com.opera.android.apexfootball.tournamentdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.opera.android.apexfootball.model.Tournament
import java.io.Serializable

data class FootballTournamentArgs(
    val tournament: Tournament,
    val initialPageId: String? = null
) : NavArgs {

    override fun toString(): String =
        "FootballTournamentFragmentArgs(tournament=$tournament, initialPageId=$initialPageId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FootballTournamentArgs {
            // The class loader is set before reading so the Bundle can unmarshal the app's
            // Tournament class when get is called below.
            bundle.setClassLoader(FootballTournamentArgs::class.java.classLoader)
            if (!bundle.containsKey("tournament")) {
                throw IllegalArgumentException("Required argument \"tournament\" is missing and does not have an android:defaultValue")
            }
            // This tests the Tournament class itself, not the stored value, so it passes or fails
            // the same way on every call.
            if (!Parcelable::class.java.isAssignableFrom(Tournament::class.java) &&
                !Serializable::class.java.isAssignableFrom(Tournament::class.java)
            ) {
                throw UnsupportedOperationException(
                    Tournament::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but holds null ends here with IllegalArgumentException; a
            // value of another type fails the cast with ClassCastException instead.
            val tournament = bundle.get("tournament") as Tournament?
                ?: throw IllegalArgumentException("Argument \"tournament\" is marked as non-null but was passed a null value.")
            // A key that is present with an explicit null also gives null, the same as an absent
            // key.
            val initialPageId =
                if (bundle.containsKey("initial_page_id")) bundle.getString("initial_page_id") else null
            return FootballTournamentArgs(tournament, initialPageId)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, so no class loader step is needed here.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FootballTournamentArgs {
            if (!savedStateHandle.contains("tournament")) {
                throw IllegalArgumentException("Required argument \"tournament\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Tournament::class.java) &&
                !Serializable::class.java.isAssignableFrom(Tournament::class.java)
            ) {
                throw UnsupportedOperationException(
                    Tournament::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val tournament = savedStateHandle.get<Tournament>("tournament")
                ?: throw IllegalArgumentException("Argument \"tournament\" is marked as non-null but was passed a null value")
            val initialPageId = if (savedStateHandle.contains("initial_page_id")) {
                savedStateHandle.get<String>("initial_page_id")
            } else null
            return FootballTournamentArgs(tournament, initialPageId)
        }
    }
}
