package unnamed

/** The chat screens' toolbar logo views (avatar and verified badge), as VerifiedBadgeUpdater names them. */
typealias ChatFragmentBinding = ToolbarLogoBinding
