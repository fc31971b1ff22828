/*
 * Static arrays of attribute ids; both arrays contain one common id.
 */
package unnamed;

public final class ThemeAttrIds {

	public static final int[] toolbarAttrs =
			{
					2130969915,
					2130970036
			};

	public static final int[] iconAttrs =
			{
					2130969863,
					2130969864,
					2130969915
			};
}
