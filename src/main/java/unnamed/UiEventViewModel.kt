package unnamed

/**
 * A view model that hands one-off UI events to the screen: the action view model.
 */
typealias UiEventViewModel<E> = ActionViewModel<E>
