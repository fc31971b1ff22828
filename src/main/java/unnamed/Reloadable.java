package unnamed;

/**
 * Implementers reload their contents when reload is called.
 */
public interface Reloadable
{
    void reload();
}
