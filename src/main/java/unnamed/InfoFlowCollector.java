/*
 * Combines three inputs (a map of odds entries, a list of selected bets and a betting-enabled
 * flag) into a map from the same keys to OddsViewState. invoke is the four-argument entry point:
 * it copies the inputs and the continuation into a fresh instance and then runs invokeSuspend.
 * invokeSuspend has no suspension points and returns its map directly. When betting is disabled,
 * the result is an empty map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.opera.android.apexfootball.betting.ScoresOddsController$scoresOddsInfoFlow$1", f = "ScoresOddsController.kt", l = {}, m = "invokeSuspend")
public final class InfoFlowCollector extends SuspendLambda implements Function4 {
    public Map odds;
    public List selectedBets;
    public boolean bettingEnabled;
    public final ScoresOddsController controller;

    public InfoFlowCollector(ScoresOddsController controller, Continuation<? super InfoFlowCollector> completion) {
        super(4, (Continuation) completion);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        Map map = (Map) o;
        List list = (List) o1;
        boolean enabled = (Boolean) o2;
        Continuation completion = (Continuation) o3;
        // A new instance per call keeps concurrent invocations from sharing the odds, bets and
        // flag fields.
        InfoFlowCollector collector = new InfoFlowCollector(controller, completion);
        collector.odds = map;
        collector.selectedBets = list;
        collector.bettingEnabled = enabled;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object o) {
        // Rethrows if the value passed in is a failure result; otherwise the value is not used.
        Results.throwOnFailure(o);
        Map odds = this.odds;
        List selectedBets = this.selectedBets;
        Map map;
        if (this.bettingEnabled) {
            // Sized for odds.size() entries up front, and LinkedHashMap keeps the odds map's
            // iteration order in the result.
            int capacity = MapSizing.mapCapacity(odds.size());
            map = new LinkedHashMap<>(capacity);
            for (Map.Entry entry : (Set<Map.Entry>) odds.entrySet()) {
                Object key = entry.getKey();
                ScoresOddsController.OddsEntry value = (ScoresOddsController.OddsEntry) entry.getValue();
                // Pick the first option whose position matches one of the selected bets.
                Iterator optionIterator = ((Iterable) value.odds.options).iterator();
                Object found;
                search:
                while (true) {
                    if (!optionIterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = optionIterator.next();
                    OddsOption option = (OddsOption) found;
                    Iterable bets = (Iterable) selectedBets;
                    // An empty bet list matches nothing, so every option is skipped and found ends
                    // up null.
                    if (bets instanceof Collection && ((Collection) bets).isEmpty()) {
                        continue;
                    }
                    Iterator betIterator = bets.iterator();
                    do {
                        if (!betIterator.hasNext()) {
                            continue search;
                        }
                    } while (((SelectedBet) betIterator.next()).position != option.getPosition());
                    break;
                }
                // Null when no option matched; OddsInfo receives it unchanged.
                OddsOption selectedOption = (OddsOption) found;
                MatchOdds matchOdds = value.odds;
                OddsInfo info = new OddsInfo(matchOdds, selectedOption);
                Match match = value.match;
                map.put(key, new OddsViewState(match, info));
            }
        } else {
            map = EmptyMaps.emptyMap();
        }
        return map;
    }
}
