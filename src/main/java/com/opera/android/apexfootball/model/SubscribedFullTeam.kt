/*
 * Pairs a Team with its subscription type and makes the pair Parcelable. The parcel holds the
 * team's own fields followed by the enum constant's name as a string. createFromParcel reads them
 * back in that order and resolves the name with valueOf, so renaming a constant breaks any parcel
 * written before the rename.
 */
package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * A [Team] together with the [TeamSubscriptionType] it is subscribed with.
 */
@Keep
data class SubscribedFullTeam(
    val team: Team,
    val subscriptionType: TeamSubscriptionType = TeamSubscriptionType.Normal
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        team.writeToParcel(dest, flags)
        dest.writeString(subscriptionType.name)
    }

    companion object CREATOR : Parcelable.Creator<SubscribedFullTeam> {
        override fun createFromParcel(parcel: Parcel): SubscribedFullTeam {
            return SubscribedFullTeam(Team.CREATOR.createFromParcel(parcel),
                TeamSubscriptionType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<SubscribedFullTeam?> {
            return arrayOfNulls(size)
        }
    }
}
