/*
 * Holds eight raw javax.inject Provider fields, each assigned once by the constructor and never
 * reassigned, so whatever reads them must cast what get returns. A RouletteActionsViewModel is
 * built from the providers kept here.
 */
package unnamed;

import javax.inject.Provider;

/**
 * What a RouletteActionsViewModel is made from: the providers of its dependencies.
 */
public final class RouletteViewModelProviders {
    public final Provider rouletteProvider;
    public final Provider chatManagerProvider;
    public final Provider userManagerProvider;
    public final Provider userManagerWrapperProvider;
    public final Provider accountsProvider;
    public final Provider userChatRepositoryProvider;
    public final Provider friendRequestNotifierProvider;
    public final Provider chatColorPreferencesProvider;

    /**
     * The arguments are assigned in the same order as the fields are declared. Every parameter has
     * the same raw type, so swapping two arguments still compiles but wires a field to the wrong
     * provider.
     */
    public RouletteViewModelProviders(Provider rouletteProvider, Provider chatManagerProvider, Provider userManagerProvider,
            Provider userManagerWrapperProvider, Provider accountsProvider, Provider userChatRepositoryProvider,
            Provider friendRequestNotifierProvider, Provider chatColorPreferencesProvider) {
        this.rouletteProvider = rouletteProvider;
        this.chatManagerProvider = chatManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.userManagerWrapperProvider = userManagerWrapperProvider;
        this.accountsProvider = accountsProvider;
        this.userChatRepositoryProvider = userChatRepositoryProvider;
        this.friendRequestNotifierProvider = friendRequestNotifierProvider;
        this.chatColorPreferencesProvider = chatColorPreferencesProvider;
    }
}
