package unnamed

/** The row kinds of ChatListAdapter; a row's view type is its ordinal. */
enum class ChatListItemType { CHAT, CLUB_HEADER, ROULETTE_HEADER }
