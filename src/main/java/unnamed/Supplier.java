package unnamed;

/**
 * Gives the component an injecting class was built with (the fragment bases hand out their
 * fragment component through it).
 */
public interface Supplier {
    Object supply();
}
