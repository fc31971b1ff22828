/*
 * Enumerates four search page kinds; @Keep preserves the constant names through shrinking.
 */
package com.opera.android.apexfootball.page

import androidx.annotation.Keep

@Keep
enum class SearchPage {
    All,
    Teams,
    Tournaments,
    Countries
}
