package com.opera.hype.club

/** The club list screen's view model, bound in the chat component's view model map under this name. */
typealias ClubListViewModel = ClubViewModel
