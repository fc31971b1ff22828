/*
 * Enumerates three favourite page kinds; @Keep stops shrinkers renaming or removing the constants.
 */
package com.opera.android.apexfootball.page

import androidx.annotation.Keep

@Keep
enum class FavouritePageType {
    Matches,
    Tournaments,
    Teams
}
