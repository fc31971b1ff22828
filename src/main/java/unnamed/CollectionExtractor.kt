/*
 * Casts the source's items() result to a Collection, throwing when it is not one.
 */
package unnamed

internal object CollectionExtractor : Function1<ItemsSource, Collection<*>> {
    override fun invoke(source: ItemsSource): Collection<*> {
        return source.items() as Collection<*>
    }
}
