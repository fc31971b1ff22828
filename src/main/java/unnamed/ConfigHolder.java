/*
 * Holds one FootballComponent in a final field set by its constructor.
 */
package unnamed;

public final class ConfigHolder {
    public final FootballComponent config;

    public ConfigHolder(FootballComponent footballConfig) {
        this.config = footballConfig;
    }
}
