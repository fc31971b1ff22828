package unnamed

/** The scores, live, bet-tips and favourites screens hold the betting panel under this name. */
typealias BettingPanelHelper = BettingOddsPanelController
