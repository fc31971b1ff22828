/*
 * uiComponentFactory must be set before uiComponent is first read; the component is built once.
 */
package unnamed

internal object UiComponentHolder {
    lateinit var uiComponentFactory: Injector.Provider

    val uiComponent by lazy { uiComponentFactory.get() }
}
