/*
 * Team subscription kinds; Normal's spelling equals subscribed_team's subscriptionType default.
 */
package com.opera.android.apexfootball.db

import androidx.annotation.Keep

@Keep
enum class TeamSubscriptionType {
    Normal,
    Favourite,
    FavouriteNational,
}
