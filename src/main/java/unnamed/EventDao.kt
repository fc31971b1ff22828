package unnamed

/**
 * The oscore match DAO as OscoreEventsRepository and the database's countryDao name it: the same
 * matches DAO (insertEvents of head-to-head events), so it is [MatchDao].
 */
typealias EventDao = MatchDao
