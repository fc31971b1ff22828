package unnamed

/** Finds the tooltip of the web chat button for a page. */
typealias WebChatTooltipController = BaseWebChatButtonViewModel.TooltipProvider
