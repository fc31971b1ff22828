package com.opera.hype.onboarding

import androidx.recyclerview.widget.DiffUtil
import unnamed.Country

/** One row of the calling-code list: the country, which part of the list it belongs to, and whether it is picked. */
data class CountryItem(val country: Country, val type: Type, val selected: Boolean) {

    enum class Type { FAKE, FEATURED, NORMAL }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CountryItem>() {
            override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem) =
                oldItem.country.code == newItem.country.code && oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem == newItem
        }
    }
}
