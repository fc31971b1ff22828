/*
 * Coroutine continuation that stores unsubscribeTournament's state across suspension points. dao
 * and tournamentId keep locals alive between resumes. result receives each resumed value.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The continuation used to resume unsubscribeTournament where it left off.
 */
@CoroutineMetadata(
        c = "com.opera.android.apexfootball.db.MatchesDao$DefaultImpls",
        f = "MatchesDao.kt",
        l = {
                158,
                159,
                159
        },
        m = "unsubscribeTournament")
public final class UnsubscribeTournamentContinuation extends ContinuationImpl
{
    // Resume label for the suspending function; its sign bit is set on each resume from
    // invokeSuspend.
    public int state;
    public Object result;
    public MatchesDao dao;
    public long tournamentId;

    public UnsubscribeTournamentContinuation()
    {
        super(null);
        throw null;
    }

    public UnsubscribeTournamentContinuation(Continuation3 continuation)
    {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj)
    {
        result = obj;
        // Setting the sign bit signals that this call is a resume, telling the callee to reuse
        // this continuation instead of wrapping a new one.
        state |= Integer.MIN_VALUE;
        return MatchesDao.defaultImpls.unsubscribeTournament(null, 0L, this);
    }
}
