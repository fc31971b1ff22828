/*
 * Holds one club's ChatInfo as an item value.
 */
package unnamed

import com.opera.hype.chat.ChatInfo

data class ClubItem(val club: ChatInfo)
