/*
 * Subscription levels for a team, each with a numeric code and a search scope string; isFavourite
 * is true for both non-Normal levels.
 */
package com.opera.android.apexfootball.model

import androidx.annotation.Keep

@Keep
enum class TeamSubscriptionType(val code: Int, val searchScope: String) {
    Normal(0, "team"),
    Favourite(100, "team"),
    FavouriteNational(101, "national_team"),
    ;

    fun isFavourite(): Boolean {
        return this == Favourite || this == FavouriteNational
    }
}
