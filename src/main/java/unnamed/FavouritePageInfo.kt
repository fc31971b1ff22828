package unnamed

import android.os.Parcelable
import com.opera.android.apexfootball.page.FavouritePageType
import kotlinx.parcelize.Parcelize

/** A page of the favourites screen; the type's name is its id. */
@Parcelize
data class FavouritePageInfo(
    val pageType: FavouritePageType,
    override val title: String?
) : Parcelable, BasePageInfo(pageType.name, title)
