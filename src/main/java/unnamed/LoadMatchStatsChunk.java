package unnamed;

import androidx.collection.LongSparseArray;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads one chunk of keys for OscoreMatchDao.loadMatchStats when the key set is too large for one query. */
public final class LoadMatchStatsChunk implements Function1<LongSparseArray<java.util.ArrayList<MatchStatEntity>>, Unit> {
    public final OscoreMatchDao dao;

    public LoadMatchStatsChunk(OscoreMatchDao dao) {
        this.dao = dao;
    }

    @Override
    public Unit invoke(LongSparseArray<java.util.ArrayList<MatchStatEntity>> chunk) {
        dao.loadMatchStats(chunk);
        return Unit.INSTANCE;
    }
}
