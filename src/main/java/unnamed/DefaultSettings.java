package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DefaultSettings {
    @NotNull
    public static final x22 defaultDispatcher = x22.d;
    @NotNull
    public static final f22 sharedDispatcher;

    static {
        int initValue = sy9.c;
        sharedDispatcher = f22.c;
    }
}
