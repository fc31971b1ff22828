/*
 * A parcelable description of a team detail page that holds an id, a title, a team id and an
 * optional extra, with value equality over all four fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class TeamDetailPageInfo(override val id: String,
                         val teamId: Long,
                         override val title: String,
                         var extra: String?) : BasePageInfo(id, title) {

    /**
     * The write order of id, title, teamId and extra must match the read order in
     * createFromParcel, so any change has to be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeLong(teamId)
        out.writeString(extra)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeamDetailPageInfo) return false
        // Because extra is a var, reassigning it changes both equality and the hash of an existing
        // instance.
        return id == other.id && title == other.title && teamId == other.teamId && extra == other.extra
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + teamId.hashCode()
        // A null extra contributes 0 to the hash.
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "TeamDetailPageInfo(id=$id, title=$title, teamId=$teamId, extra=$extra)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TeamDetailPageInfo> {
            override fun createFromParcel(parcel: Parcel): TeamDetailPageInfo {
                // A parcel holding a null id or title throws here.
                val id = parcel.readString()!!
                val title = parcel.readString()!!
                val teamId = parcel.readLong()
                val extra = parcel.readString()
                // The constructor takes teamId second, unlike the parcel order, so the values are
                // passed by name position.
                return TeamDetailPageInfo(id, teamId, title, extra)
            }

            override fun newArray(size: Int): Array<TeamDetailPageInfo?> = arrayOfNulls(size)
        }
    }
}
