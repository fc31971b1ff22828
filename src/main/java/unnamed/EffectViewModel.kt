package unnamed

/** The view model that hands one-shot effects to its screen: the same thing as ActionViewModel. */
typealias EffectViewModel<A> = ActionViewModel<A>
