package unnamed

import javax.inject.Provider

/** The providers a sticker editor view model is built from. */
class StickerEditorDependencies(
    val contextProvider: Provider<*>,
    val imageDependenciesProvider: Provider<*>,
    val imageEditorFactoryProvider: Provider<*>,
    val imageEditorPreferencesProvider: Provider<*>,
    val controllerBuilderProvider: Provider<*>,
)
