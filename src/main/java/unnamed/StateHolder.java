package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * StateSource that can bind itself to a BindingScope and exposes its HasType value.
 */
public interface StateHolder extends StateSource  {

    Binding bind(@NotNull BindingScope scope);
    
    @NotNull
    HasType getValue();
}
