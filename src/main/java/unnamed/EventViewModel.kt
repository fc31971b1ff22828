package unnamed

/**
 * A view model that posts one-off events to its screen: the action view model.
 */
typealias EventViewModel<E> = ActionViewModel<E>
