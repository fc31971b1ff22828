package unnamed

/** The header rows of the chat list, one of each kind, each its own row id. */
sealed class HeaderItem(override val chatId: String) : ChatListItem {
    object ClubHeader : HeaderItem("header:club")
    object RouletteHeader : HeaderItem("header:roulette")
}
