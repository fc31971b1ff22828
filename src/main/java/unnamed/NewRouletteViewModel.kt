package unnamed

/** The roulette matching screen's view model, under the name the chat component's map also binds. */
typealias NewRouletteViewModel = com.opera.hype.roulette.RouletteViewModel
