/*
 * Abstract view of a count and a duration, both supplied by subclasses.
 */
package unnamed;

public abstract class StatsHolder {

	public abstract int getCount();

	public abstract long getDuration();
}
