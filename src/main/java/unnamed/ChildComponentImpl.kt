package unnamed

/**
 * The component a screen asks for when it builds its own helpers: it hands out the app component
 * it was made from.
 */
internal class ChildComponentImpl(val appComponent: AppComponent)
