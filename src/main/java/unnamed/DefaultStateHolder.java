/*
 * Final StateHolderBase that only calls the superclass's no-argument constructor.
 */
package unnamed;

public final class DefaultStateHolder extends StateHolderBase {
    public DefaultStateHolder() {
        super();
    }
}
