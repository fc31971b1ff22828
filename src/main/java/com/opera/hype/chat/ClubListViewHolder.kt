/*
 * Header row that opens the club list: four icons show fixed club images, and a tap goes to the
 * shared list view model. On early visits a tooltip anchored to the arrow button advertises clubs.
 * It is held in a fragment-scoped delegate whose cleanup lambda dismisses it, and all setup runs
 * once in init rather than per bind.
 */
package com.opera.hype.chat

import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.opera.app.sports.R
import com.opera.hype.image.loadChatImage
import com.opera.hype.image.loadChatImageDefault
import unnamed.Tooltip
import unnamed.ChatColorPreferences
import unnamed.ChatListViewModel
import unnamed.ClubListHeaderBinding
import unnamed.ClubListTooltipListener
import unnamed.ImageUrlBuilder
import unnamed.autoCleared

class ClubListViewHolder(
        fragment: Fragment,
        imageLoader: ImageUrlBuilder,
        internal val prefs: ChatColorPreferences,
        binding: ClubListHeaderBinding
) : ViewHolder(binding.root) {
    private val vm: ChatListViewModel by fragment.viewModels()
    private var tooltip: Tooltip by fragment.autoCleared { it.dismiss() }

    init {
        binding.root.setOnClickListener { vm.onClubListClicked() }
        // Only the first icon uses the default loader; the other three pass the loader's
        // placeholder explicitly.
        binding.icon1.loadChatImageDefault(imageLoader, ChatInfo("ClubFootball", ChatInfo.ClubImage(null, null, "/avatarpZfXquD_rUGNNDFhWRUfU1TYCwnO")))
        binding.icon2.loadChatImage(imageLoader, ChatInfo("ClubMusicAndArt", ChatInfo.ClubImage(null, null, "/avatar42hIH4eInVUlFVmxm30WhxLHFr9s")), imageLoader.placeholder)
        binding.icon3.loadChatImage(imageLoader, ChatInfo("ClubFilm", ChatInfo.ClubImage(null, null, "/avatarP1NjfErhuulF9N90Rhe4C0rNItPU")), imageLoader.placeholder)
        binding.icon4.loadChatImage(imageLoader, ChatInfo("ClubCitizensOfEarth", ChatInfo.ClubImage(null, null, "/avatarl0dc78jWVIIHvA1E-2n63o25Kbvm")), imageLoader.placeholder)

        // Show entry tooltip if the user never visited clubs.
        if (!prefs.preferences.getBoolean("club-list-visited", false) && !ChatColorPreferences.clubEntryTooltipShown
            && prefs.preferences.getInt("club-entry-tooltip-display-count", 0) < 5) {
            val context = fragment.requireContext()
            tooltip = Tooltip.TooltipBuilder(context)
                .text(R.string.hype_club_entry_tooltip)
                .width(R.dimen.hype_club_tooltip_width)
                .position(Gravity.BOTTOM)
                .arrowWidth(context.resources.getDimensionPixelSize(R.dimen.hype_club_tooltip_arrow_width))
                .arrowHeight(context.resources.getDimensionPixelSize(R.dimen.hype_club_tooltip_arrow_height))
                .scale(0.74f)
                .listener(ClubListTooltipListener(this))
                .build()
            // The tooltip is anchored to the arrow button with no offset; its listener was given
            // this holder, so tooltip events can reach it.
            tooltip.show(binding.arrowButton, 0, 0)
        }
    }
}
