package unnamed

import androidx.annotation.StringRes
import com.opera.app.sports.R

/** The text a football page shows for this error. */
@get:StringRes
val PageError.messageRes: Int
    get() = when (this) {
        PageError.NoNetwork -> R.string.football_error_no_network
        PageError.PageNotAvailable -> R.string.football_error_page_not_available
        PageError.NoMatches -> R.string.football_error_no_matches
        PageError.UnknownReason -> R.string.football_error_unknown
    }
