package unnamed

/**
 * One of the modules FootballComponent is built with. The component builds every binding itself,
 * so the module is only passed in and holds no state.
 */
class OscoreModule
