/*
 * Immutable group of three component references, all set once in the constructor.
 */
package unnamed;

public final class ComponentBundle {

    public final FootballComponent primary;

    public final SecondaryComponent secondary;

    public final TertiaryComponent tertiary;

    public ComponentBundle(FootballComponent primary, SecondaryComponent secondary, TertiaryComponent tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
