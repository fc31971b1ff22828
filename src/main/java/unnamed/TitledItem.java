/*
 * Base type for items that expose a title and a subtitle string.
 */
package unnamed;

public abstract class TitledItem {

    public abstract String getTitle();

    public abstract String getSubtitle();

}
