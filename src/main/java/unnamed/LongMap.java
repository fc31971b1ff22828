package unnamed;

import androidx.collection.LongSparseArray;

/** The generated DAO code's name for androidx.collection's LongSparseArray (relation rows keyed by id). */
public class LongMap<E> extends LongSparseArray<E> {
}
