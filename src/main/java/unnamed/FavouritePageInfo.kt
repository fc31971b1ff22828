package unnamed

import android.os.Parcel
import android.os.Parcelable

import com.opera.android.apexfootball.page.FavouritePageType

class FavouritePageInfo(val type: FavouritePageType, @JvmField val title: String?) :
  BasePageInfo(type.name, title),
  Parcelable {
  override fun getTitle(): String? {
    return title
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Equality and hashCode both use only type and title, so they stay consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FavouritePageInfo) return false
    if (type != other.type) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "FavouritePageInfo(type=$type, title=$title)"
  }

  /**
   * The write order must match createFromParcel: the type name first, then the title. The title
   * may be null.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(type.name)
    out.writeString(title)
  }

  class PageInfoCreator : Parcelable.Creator<FavouritePageInfo> {
    /**
     * A null type name fails the !! check, and a name that is not a FavouritePageType makes
     * valueOf throw.
     */
    override fun createFromParcel(parcel: Parcel): FavouritePageInfo {
      return FavouritePageInfo(
        FavouritePageType.valueOf(
          parcel.readString()!!
        ),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<FavouritePageInfo?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FavouritePageInfo> =
      PageInfoCreator()
  }
}
