/*
 * Empty base class whose two constructors, one taking an ignored int, do nothing.
 */
package unnamed;

public class PlaceholderBase {
	public PlaceholderBase() {
	}

	public PlaceholderBase(int i) {
	}
}
