package unnamed

import com.opera.android.apexfootball.poko.TipsBet

/**
 * A bet the bet tips page sends (as JSON) made into a stored bet of the slip. The page names the
 * odd by its id only, so the odd id also keys the bet on the slip.
 */
fun TipsBet.toBetModel(): TipData = TipData(
    betId = oddId.hashCode(),
    origin = TipKind.Tips,
    matchId = matchId,
    homeTeamName = homeTeamName,
    awayTeamName = awayTeamName,
    betName = betName,
    oddId = oddId,
    oddName = oddName,
    oddValue = oddValue,
    oddDelta = oddDelta,
    handicapSpread = handicapSpread,
    header = header,
)
