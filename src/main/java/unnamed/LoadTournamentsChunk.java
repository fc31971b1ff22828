package unnamed;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads one chunk of keys for OscoreMatchDao.loadTournaments when the key set is too large for one query. */
public final class LoadTournamentsChunk implements Function1<LongSparseArray<TournamentEntity>, Unit> {
    public final OscoreMatchDao dao;
    public final int kind;

    public LoadTournamentsChunk(OscoreMatchDao dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public Unit invoke(LongSparseArray<TournamentEntity> chunk) {
        dao.loadTournaments(chunk);
        return Unit.INSTANCE;
    }
}
