package unnamed

object UiComponentHolder {
    lateinit var uiComponentFactory: UiComponent.Factory

    /**
     * uiComponentFactory must be assigned before first access; the component is then created once.
     */
    val uiComponent by lazy { uiComponentFactory.create() }
}
