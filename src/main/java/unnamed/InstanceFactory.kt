/*
 * Builds one of several view models from a SavedStateHandle. kind chooses which holder type source
 * is cast to and which constructor receives its providers' values. Kinds 0, 2 and 3 share
 * ProviderTriple but read its three slots as different types. Any kind other than 0 to 5 builds
 * the web chat model. A source that does not match the holder type its kind expects fails with a
 * ClassCastException when convert runs, not when the factory is created.
 */
package unnamed

import android.content.Context
import com.opera.hype.HypePreferences
import com.opera.hype.chat.ChatHeaderViewModel
import com.opera.hype.chat.ChatManager
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.chat.InviteToChatViewModel
import com.opera.hype.chat.settings.AddChatAdminsViewModel
import com.opera.hype.onboarding.VerificationViewModel
import androidx.lifecycle.SavedStateHandle

class InstanceFactory(private val source: Any, private val kind: Int) : ValueConverter<BaseViewModel> {

    /**
     * Each call reads every provider the chosen kind needs with get and returns a new view model.
     */
    override fun convert(scope: SavedStateHandle): BaseViewModel {
        when (kind) {
            0 -> {
                val dependencies = source as ProviderTriple
                // The slots are read as chat manager, preferences and share settings, and the
                // handle is passed first.
                return ChatShareViewModel(
                        scope,
                        dependencies.firstProvider.get() as ChatManager,
                        dependencies.secondProvider.get() as HypePreferences,
                        dependencies.thirdProvider.get() as ChatShareSettings
                )
            }
            1 -> {
                // These providers are cast to DependencyProvider before get is called, unlike
                // the other kinds.
                val dependencies = source as InviteDependencies
                return InviteToChatViewModel(
                        scope,
                        (dependencies.userManagerProvider as DependencyProvider).get() as UserManager,
                        (dependencies.chatManagerProvider as DependencyProvider).get() as ChatManager
                )
            }
            2 -> {
                val dependencies = source as ProviderTriple
                // The handle is passed second here, after the Context from the first slot.
                return ChatHeaderViewModel(
                        dependencies.firstProvider.get() as Context,
                        scope,
                        dependencies.secondProvider.get() as ImageDependencies,
                        dependencies.thirdProvider.get() as ChatManager
                )
            }
            3 -> {
                val dependencies = source as ProviderTriple
                return AddChatAdminsViewModel(
                        scope,
                        dependencies.firstProvider.get() as AccountProvider,
                        dependencies.secondProvider.get() as ChatPermissions,
                        dependencies.thirdProvider.get() as HistoryLoader
                )
            }
            4 -> {
                val dependencies = source as StickerEditorDependencies
                // The handle is passed last for this model.
                return StickerImageEditorViewModel(
                        dependencies.contextProvider.get() as Context,
                        dependencies.imageDependenciesProvider.get() as ImageDependencies,
                        dependencies.imageEditorFactoryProvider.get() as ColorSource,
                        dependencies.imageEditorPreferencesProvider.get() as ImageEditorPreferences,
                        dependencies.controllerBuilderProvider.get() as ControllerBuilder,
                        scope
                )
            }
            5 -> {
                val dependencies = source as VerificationDependencies
                // Only the context provider is used, and the handle is passed second.
                return VerificationViewModel(
                        (dependencies.contextProvider as DependencyProvider).get() as Context,
                        scope
                )
            }
            else -> {
                // Covers every kind not matched above, including negative values.
                val dependencies = source as WebChatDependencies
                // Provider results are passed without casts, and the value from the scope provider
                // is wrapped in a ViewModelScopeFactory.
                return WebChatViewModel(
                        scope,
                        dependencies.dispatchersProvider.get(),
                        dependencies.webChatRepositoryProvider.get(),
                        dependencies.domainSessionCacheProvider.get(),
                        dependencies.urlSessionCacheProvider.get(),
                        dependencies.webChatButtonTooltipControllerProvider.get(),
                        dependencies.statsProvider.get(), ViewModelScopeFactory(dependencies.viewModelScopeProviderProvider.get()));
            }
        }
    }
}
