/*
 * Callback receiving a range given by a start index and an inclusive end index.
 */
package unnamed;

public interface DimensionListener {
	void onRangeChanged(final int start, final int endInclusive);
}
