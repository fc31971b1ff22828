/*
 * Parcelable descriptor for a search page, passing the SearchPage name and the title to
 * BasePageInfo.
 */
package unnamed

import android.os.Parcelable
import com.opera.android.apexfootball.page.SearchPage
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchPageInfo(
    val type: SearchPage,
    override val title: String?
) : Parcelable, BasePageInfo(type.name, title)
