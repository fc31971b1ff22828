package unnamed

/**
 * The one accessor the chat's screens use to reach the component that injects them. It hands out
 * the component UiComponentHolder builds once from the factory HypeDependencies installs.
 */
internal object AppComponentHolder {
    fun component(): HypeComponentImpl = UiComponentHolder.uiComponent
}
