package com.opera.android.apexfootball.db

import androidx.annotation.Keep

@Keep
internal enum class TeamSubscriptionType {
    Normal,
    Favourite,
    FavouriteNational,
}
