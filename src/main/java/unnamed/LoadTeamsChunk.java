package unnamed;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads one chunk of keys for OscoreMatchDao.loadTeams when the key set is too large for one query. */
public final class LoadTeamsChunk implements Function1<LongSparseArray<TeamEntity>, Unit> {
    public final OscoreMatchDao dao;

    public LoadTeamsChunk(OscoreMatchDao dao) {
        this.dao = dao;
    }

    @Override
    public Unit invoke(LongSparseArray<TeamEntity> chunk) {
        dao.loadTeams(chunk);
        return Unit.INSTANCE;
    }
}
