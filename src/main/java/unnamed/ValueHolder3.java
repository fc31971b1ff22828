/*
 * Abstract source of an Integer value supplied by subclasses.
 */
package unnamed;

public abstract class ValueHolder3 {

	public abstract Integer getValue();
}
