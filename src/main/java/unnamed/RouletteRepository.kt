package unnamed

/** What the roulette screens read of the chats: [chat] gives each chat as it changes. */
class RouletteRepository(val chat: ChatInfoSource)
